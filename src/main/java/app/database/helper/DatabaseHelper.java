/*
 * Defines the SQLite schema for the drawing data and opens it through one lazily built instance
 * tied to the application context. onCreate builds all five tables at once for a fresh database.
 * onUpgrade adds only the tables that a given older schema version lacks, chosen by switching on
 * the stored version. Every statement uses CREATE TABLE IF NOT EXISTS, so re-running a step on a
 * database that already has the table changes nothing, and the upgrade path relies on this when it
 * repeats a statement.
 */
package app.database.helper;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minovex.learn.to.draw.base.App;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The file name and the step-by-step table name are the same string. GreenDaoManager opens a
     * database under this same file name.
     */
    public static final String DATABASE_NAME = "EasyDrawingStepByStep";
    public static final String TABLE_STEP_BY_STEP = "EasyDrawingStepByStep";
    public static final String TABLE_GIFT_DRAW = "EasyDrawingRewardDraw";
    public static final String TABLE_FAVORITE_DRAW = "EasyDrawingFavoriteDrawStore";
    public static final String TABLE_GAME_DRAW = "EasyDrawingGameWorkDraw";
    public static final String TABLE_SAVED_DRAW = "EasyDrawingSaveDrawOnScreen";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion.
     * Any new table must then be added both to onCreate and to the upgrade switch.
     */
    public static final int DATABASE_VERSION = 5;

    private static DatabaseHelper mInstance;

    private DatabaseHelper() {
        super(App.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Synchronized so that concurrent first calls build only one helper; later calls return the
     * cached instance.
     */
    public synchronized static DatabaseHelper getInstance() {
        if (mInstance == null)
            mInstance = new DatabaseHelper();

        return mInstance;
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_STEP_BY_STEP + "\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," +
                "\"DATE\" TEXT," +
                "\"PATH\" TEXT);");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_GIFT_DRAW + "\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," +
                "\"REWARD_ID\" TEXT);)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_FAVORITE_DRAW + "\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," +
                "\"IMAGE_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"FIGURE\" TEXT," +
                "\"PRICE\" INTEGER," +
                "\"IS_HOT\" INTEGER," +
                "\"IS_NEW\" INTEGER," +
                "\"IS_LOCK\" INTEGER," +
                "\"FAVORITED\" INTEGER," +
                "\"FAVORITE_COUNT\" INTEGER," +
                "\"SCENES_IMG\" TEXT," +
                "\"DATE\" TEXT);");


        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_GAME_DRAW + "\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," +
                "\"DATE\" TEXT," +
                "\"PATH\" TEXT," +
                "\"NAME\" TEXT," +
                "\"IMAGE_ID\" TEXT," +
                "\"LOCAL_NAME\" TEXT);");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_SAVED_DRAW + "\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," +
                "\"DATE\" TEXT," +
                "\"BITMAP_PATHS\" TEXT," +
                "\"NAME\" TEXT," +
                "\"IMAGE_ID\" TEXT," +
                "\"FIGURE\" TEXT," +
                "\"HISTORY_STEPS\" TEXT," +
                "\"COLOR_PATHS\" TEXT," +
                "\"PATHS_PATHS\" TEXT);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Each step falls through so older databases get every later table
        switch (oldVersion) {
            // Version 1 databases lack the reward table and every table added after it.
            case 1:
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_GIFT_DRAW + "\" (" +
                        "\"ID\" INTEGER PRIMARY KEY ," +
                        "\"REWARD_ID\" TEXT);)");

            case 2:
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_FAVORITE_DRAW + "\" (" +
                        "\"ID\" INTEGER PRIMARY KEY ," +
                        "\"IMAGE_ID\" TEXT," +
                        "\"NAME\" TEXT," +
                        "\"FIGURE\" TEXT," +
                        "\"PRICE\" INTEGER," +
                        "\"IS_HOT\" INTEGER," +
                        "\"IS_NEW\" INTEGER," +
                        "\"IS_LOCK\" INTEGER," +
                        "\"FAVORITED\" INTEGER," +
                        "\"FAVORITE_COUNT\" INTEGER," +
                        "\"SCENES_IMG\" TEXT," +
                        "\"DATE\" TEXT);");

            // A version 3 database gets both the game table and the saved table here.
            case 3:
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_GAME_DRAW + "\" (" +
                        "\"ID\" INTEGER PRIMARY KEY ," +
                        "\"DATE\" TEXT," +
                        "\"PATH\" TEXT," +
                        "\"NAME\" TEXT," +
                        "\"IMAGE_ID\" TEXT," +
                        "\"LOCAL_NAME\" TEXT);");

                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_SAVED_DRAW + "\" (" +
                        "\"ID\" INTEGER PRIMARY KEY ," +
                        "\"DATE\" TEXT," +
                        "\"BITMAP_PATHS\" TEXT," +
                        "\"NAME\" TEXT," +
                        "\"IMAGE_ID\" TEXT," +
                        "\"FIGURE\" TEXT," +
                        "\"HISTORY_STEPS\" TEXT," +
                        "\"COLOR_PATHS\" TEXT," +
                        "\"PATHS_PATHS\" TEXT);");

            // Version 4 creates nothing inside the switch and leaves it; the statement after the
            // switch then adds the saved table.
            case 4:
                break;

            // Any version outside 1 to 4 returns before the statement below, so nothing is
            // created.
            default:
                return;
        }

        // Reached from cases 1 to 4. For oldVersion 2, the path is the favourite table, then the
        // game table, then the saved table, then the break, then this repeat, which IF NOT EXISTS
        // turns into a no-op.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_SAVED_DRAW + "\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," +
                "\"DATE\" TEXT," +
                "\"BITMAP_PATHS\" TEXT," +
                "\"NAME\" TEXT," +
                "\"IMAGE_ID\" TEXT," +
                "\"FIGURE\" TEXT," +
                "\"HISTORY_STEPS\" TEXT," +
                "\"COLOR_PATHS\" TEXT," +
                "\"PATHS_PATHS\" TEXT);");
    }
}
