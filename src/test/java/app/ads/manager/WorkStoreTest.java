/*
 * Checks that WorkStore keeps one work per name, so saving a name again only updates its date.
 */
package app.ads.manager;

import static org.junit.Assert.assertEquals;

import app.database.entity.GameWorkDraw;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkStoreTest {

    @Test
    public void savingAnExistingNameOnlyMovesItsDate() {
        WorkStore store = WorkStore.getInstance();
        // The first argument is what getDate returns, and the second is what getPath returns.
        store.saveWork("1", "/a.png", "cat", "cat", "Cat");
        store.saveWork("2", "/b.png", "dog", "dog", "Dog");
        store.saveWork("3", "/c.png", "cat", "cat", "Cat");
        List<GameWorkDraw> works = store.getAllWorks();
        assertEquals(2, works.size());
        // The cat work now has date "3", newer than dog's "2", so it is listed first. Its path
        // stays /a.png from the first save.
        assertEquals("cat", works.get(0).getName());
        assertEquals("3", works.get(0).getDate());
        assertEquals("/a.png", works.get(0).getPath());
        // Deleting the entry that getAllWorks handed back removes it, leaving dog first.
        store.deleteWork(works.get(0));
        assertEquals("dog", store.getAllWorks().get(0).getName());
    }
}
