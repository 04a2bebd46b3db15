// Stand-in for the thread-pool library's deliver: runs the callback events on the main looper.
package cn.ycbjie.ycthreadpoollib.deliver;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AndroidDeliver implements Executor {

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        main.post(runnable);
    }
}
