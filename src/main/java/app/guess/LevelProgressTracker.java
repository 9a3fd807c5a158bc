package app.guess;

import app.ads.manager.WorkStore;
import app.database.entity.GameWorkDraw;

import base.util.CollectionUtils;

import java.util.List;

public class LevelProgressTracker {

    private static LevelProgressTracker instance;

    private LevelProgressTracker() {

    }

    public static LevelProgressTracker getInstance() {
        if (instance == null) {
            instance = new LevelProgressTracker();
        }
        return instance;
    }

    //split the number of saved works into pages of 6 and a remainder
    private void loadProgress() {
        progress = new Progress();
        List<GameWorkDraw> allWorks = WorkStore.getInstance().getAllWorks();
        if (CollectionUtils.isEmpty(allWorks)) {
            progress.pages = 1;
            progress.remainder = 0;
            return;
        }

        //detect draw file exists in this work, if not, delete it.
        for (GameWorkDraw work : allWorks) {
            if (!WorkStore.getInstance().isDrawFileExists(work.getPath())) {
                WorkStore.getInstance().deleteWork(work);
            }
        }
        // The list is read again because the earlier list still holds works deleted above.
        allWorks = WorkStore.getInstance().getAllWorks();
        if (CollectionUtils.isEmpty(allWorks)) {
            progress.pages = 1;
            progress.remainder = 0;
            return;
        }

        int work_counts = allWorks.size();
        // Pages is always one more than the number of full pages of 6: 13 works give 3 pages with
        // remainder 1, and 12 works give 3 pages with remainder 0.
        progress.pages = (work_counts / 6) + 1;
        progress.remainder = work_counts % 6;
    }


    private Progress progress;

    public Progress getProgress() {
        // Before the first refresh this returns a new default of 1 page and remainder 0, and
        // nothing is stored.
        return progress == null ? new Progress() : progress;
    }

    public void refresh() {
        loadProgress();
    }

    public static class Progress {
        public int pages = 1;
        public int remainder;
    }
}
