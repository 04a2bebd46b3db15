// Stand-in for the thread-pool library's callback interface (no registry here serves the library).
package cn.ycbjie.ycthreadpoollib.callback;

public interface ThreadCallback {

    void onStart(String threadName);

    void onCompleted(String threadName);

    void onError(String threadName, Throwable t);
}
