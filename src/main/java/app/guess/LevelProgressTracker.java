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

    //split the number of saved works into levels of 6 and a finish count
    private void loadProgress() {
        progress = new Progress();
        List<GameWorkDraw> allWorks = WorkStore.getInstance().getAllWorks();
        if (CollectionUtils.isEmpty(allWorks)) {
            progress.level = 1;
            progress.finishCount = 0;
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
            progress.level = 1;
            progress.finishCount = 0;
            return;
        }

        int workCount = allWorks.size();
        // The level is always one more than the number of full levels of 6: 13 works give level 3
        // with finish count 1, and 12 works give level 3 with finish count 0.
        progress.level = (workCount / 6) + 1;
        progress.finishCount = workCount % 6;
    }


    private Progress progress;

    public Progress getProgress() {
        // Before the first refresh this returns a new default of level 1 and finish count 0, and
        // nothing is stored.
        return progress == null ? new Progress() : progress;
    }

    public void refresh() {
        loadProgress();
    }

    public static class Progress {
        public int level = 1;
        public int finishCount;
    }
}
