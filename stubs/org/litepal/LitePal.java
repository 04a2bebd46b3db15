// Stand-in for the LitePal ORM library, which no registry here serves. The app only calls
// initialize(Context); its storage is Room, so this keeps the application context and nothing more.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
