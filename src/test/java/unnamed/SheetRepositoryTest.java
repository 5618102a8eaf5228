/*
 * Each test starts from a fresh repository holding one user sheet, "A", whose id is kept in id.
 * Library songs are created through AppHost.addSong, which returns their file paths. The songs
 * helper wraps paths as Song objects for the repository's input, and the paths helper reads a
 * sheet's records back as paths, so results can be compared as plain string lists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.host.AppHost;
import com.dorsania.music.aidl.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Repository rules: special sheet ids, unique names, duplicates, song deletion. */
@RunWith(RobolectricTestRunner.class)
public class SheetRepositoryTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SheetRepository repo;
    private int id;

    @Before
    public void setUp() {
        AppHost.prepare();
        repo = new SheetRepository(app);
        repo.createSheet("A", "");
        // getSheets is expected to list only user-created sheets (sheetNameTaken expects 2 after
        // adding "B"), so index 0 is sheet "A".
        id = repo.getSheets().get(0).id;
    }

    private static List<Song> songs(String... paths) {
        List<Song> list = new ArrayList<>();
        for (String p : paths) {
            list.add(new Song(p));
        }
        return list;
    }

    private List<String> paths(int sheet) {
        List<String> list = new ArrayList<>();
        for (SongRecord r : repo.getSheetSongs(sheet)) {
            list.add(r.path);
        }
        return list;
    }

    @Test
    public void specialSheetIds() {
        int n = app.getResources().getInteger(R.integer.sheet_recent_count);
        List<String> newest = new ArrayList<>();
        // Runs n+1 times and inserts at the front, so newest ends up newest-first. For example,
        // with n = 3 it is [S3, S2, S1, S0], and RECENT should then keep only the first three.
        for (int i = 0; i <= n; i++) {
            newest.add(0, AppHost.addSong("S" + i, "X", "L", 1000));
        }
        assertEquals(newest, paths(SheetRepository.ALL));
        assertEquals(newest.subList(0, n), paths(SheetRepository.RECENT));
        // Index 3 exists only when n is at least 3, because newest has n+1 entries.
        repo.addFavorites(songs(newest.get(3)));
        assertEquals(newest.subList(3, 4), paths(SheetRepository.FAVORITE));
    }

    @Test
    public void sheetNameTaken() {
        String taken = app.getString(R.string.error_sheet_name_taken);
        // createSheet gives back the error text for a duplicate name and null on success.
        assertEquals(taken, repo.createSheet("A", ""));
        assertNull(repo.createSheet("B", ""));
        // Renaming "A" to "B" is refused because "B" now exists.
        assertEquals(taken, repo.updateSheet(id, "B", "r"));
        // Keeping the sheet's own name is not a clash, so this succeeds and the remark changes.
        assertNull(repo.updateSheet(id, "A", "r"));
        assertEquals("r", repo.getSheet(id).remark);
        assertEquals(2, repo.getSheets().size());
    }

    @Test
    public void addSongsSkipsDuplicates() {
        assertEquals(2, repo.addSongsToSheet(id, songs("p", "q")));
        // "q" is already in the sheet and "r" comes twice in the batch, so only one "r" is added
        // and counted.
        assertEquals(1, repo.addSongsToSheet(id, songs("q", "r", "r")));
        assertEquals(Arrays.asList("p", "q", "r"), paths(id));
        assertEquals(3, repo.getSheet(id).songCount);
    }

    @Test
    public void deleteSongsCleansEverything() {
        String p = AppHost.addSong("P", "X", "L", 1000);
        String q = AppHost.addSong("Q", "X", "L", 1000);
        repo.addSongsToSheet(id, songs(p, q));
        repo.addFavorites(songs(p, q));
        repo.recordPlay(p);
        repo.recordPlay(q);
        // Deleting a song removes its file, its library entry, its sheet and favorite memberships
        // and its play record.
        assertEquals(1, repo.deleteSongs(songs(p)));
        assertFalse(new File(p).exists());
        List<String> left = Arrays.asList(q);
        assertEquals(left, paths(SheetRepository.ALL));
        assertEquals(left, paths(id));
        assertEquals(left, paths(SheetRepository.FAVORITE));
        assertEquals(1, repo.getPlayRecords().size());
        assertEquals(q, repo.getPlayRecords().get(0).path);
    }
}
