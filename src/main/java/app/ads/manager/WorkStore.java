/*
 * Stores and queries saved drawing records through the GreenDao session's SavedGameWorkDao, and
 * checks whether a path names a file directly inside a fixed folder on external storage. Records
 * are matched by name, so saving a name that already exists only updates its date. getAllWorks
 * returns every record ordered by the Date property in descending order.
 */
package app.ads.manager;

import android.os.Environment;

import app.database.GreenDaoManager;
import app.database.entity.GameWorkDraw;

import base.util.StringUtils;

import com.minovex.learn.to.draw.greendao.dao.SavedGameWorkDao;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class WorkStore {
    private static WorkStore instance = null;

    public static WorkStore getInstance() {
        if (instance == null) {
            // The second null check inside the lock keeps two threads that both saw null from each
            // creating an instance.
            synchronized (WorkStore.class) {
                if (instance == null) {
                    instance = new WorkStore();
                }
            }
        }
        return instance;
    }

    /**
     * 删除指定作品
     *
     * @param work GameWorkDraw对象
     */
    public void deleteWork(final GameWorkDraw work) {
        GreenDaoManager.getSession().getSavedGameWorkDao().delete(work);
    }

    /**
     * 按日期倒序获取所有作品
     *
     * @return List<GameWorkDraw>
     */
    public List<GameWorkDraw> getAllWorks() {
        return GreenDaoManager.getSession().getSavedGameWorkDao().queryBuilder().orderDesc(SavedGameWorkDao.Properties.Date).list();
    }

    /**
     * 保存作品；同名作品已存在时只更新日期
     */
    public void saveWork(String date, String path, String name, String imageId, String localName) {
        AbstractDao<GameWorkDraw, ?> dao = GreenDaoManager.getSession().getSavedGameWorkDao();
        // unique() returns null when no record has this name, which leads to an insert below.
        GameWorkDraw    unique = dao.queryBuilder().where(SavedGameWorkDao.Properties.Name.eq(name)).build().unique();
        // Only the date changes here; the stored path, imageId and localName are kept, and the new
        // ones are dropped.
        if (unique != null) {
            unique.setDate(date);
            dao.update(unique);
            return;
        }
        dao.insert(new GameWorkDraw(date, path, name, imageId, localName));
    }

    public boolean isDrawFileExists(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        // The match relies on File equality, which compares path strings, so the path must be
        // written exactly as listFiles builds it, such as the folder path plus "/a.png"; a file in
        // a subfolder gives false.
        File   file             = new File(path);
        String saveSdcardFolder = Environment.getExternalStorageDirectory().getPath();
        String saveFolder       = saveSdcardFolder + "/EasyDrawingV2/MyDraw";
        File   directory        = new File(saveFolder);
        if (!directory.exists()) {
            return false;
        }
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null)
            return false;
        if (files.length==0) {
            return false;
        }

        List<File> fileList = Arrays.asList(files);
        return fileList.contains(file);
    }
}
