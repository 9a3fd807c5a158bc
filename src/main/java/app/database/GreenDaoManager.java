/*
 * Keeps one process-wide greenDAO session over a writable database opened under
 * DatabaseHelper.DATABASE_NAME. init must run before getSession, and calling init again replaces
 * both static fields.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.database.helper.DatabaseHelper;

import com.minovex.learn.to.draw.greendao.dao.DaoMaster;
import com.minovex.learn.to.draw.greendao.dao.DaoSession;

public class GreenDaoManager {

    private static DaoSession session;
    private static SQLiteDatabase db;

    public static void init(Context context) {
        db = new DaoMaster.DevOpenHelper(context, DatabaseHelper.DATABASE_NAME, null).getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    @NonNull
    public static DaoSession getSession() {
        // This check only logs when init has not run, and the field is returned either way.
        if (session == null) {
            app.log.DebugLog.error("GreenDaoManager", "You should init GreenDao in Application");
        }
        return session;
    }
}
