/*
 * Walks a full Dropbox round in one test: sign in, upload this device's state and picture, merge a
 * second device's state and picture, then sign out. The client keeps each account as a folder
 * under a temporary root set by a system property, so the second device is played by writing its
 * state file and picture straight into that folder. UploadingThread.iteration is called directly
 * rather than running the service's thread, and the main looper is advanced to let the merge land.
 * Every step depends on what the step before left, so the order matters.
 */
package com.tordelin.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.v2.DbxClientV2;
import com.tordelin.shopping.grocerylist.model.GroceryListInfo;
import com.tordelin.shopping.grocerylist.model.Product;
import com.tordelin.shopping.grocerylist.model.State;
import com.tordelin.shopping.io.LocalBase;
import com.tordelin.shopping.service.UploadingService;
import com.tordelin.shopping.service.UploadingThread;
import com.tordelin.shopping.utils.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns the first list with that caption, deleted lists included, or null when none has it.
     */
    private static GroceryListInfo byCaption(State state, String caption) {
        for (GroceryListInfo list : state.groceryLists) {
            if (caption.equals(list.caption))
                return list;
        }
        return null;
    }

    @Test
    public void connectSyncTwoDevicesAndDisconnect() throws Exception {
        // Points the client at this test's temporary folder; the property is JVM-wide and is
        // cleared at the end.
        System.setProperty(DbxClientV2.ROOT_PROPERTY, tmp.getRoot().getPath());
        ActivityController<MainActivity> controller = Screen.startController(null);
        MainActivity main = controller.get();
        GroceryListInfo old = new GroceryListInfo();
        old.caption = "Old";
        main.state.groceryLists.add(old);
        // Adding "Milk" through the screen gives the first list the product that the second device
        // edits later.
        main.<EditText>findViewById(R.id.edProductName).setText("Milk");
        main.findViewById(R.id.btnAddProduct).performClick();

        main.findViewById(R.id.btnConnectToDropBox).performClick();
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
        // The sign-in screen records the token "account-" plus the app key and finishes at once;
        // the pause and resume cycle is what makes MainActivity pick that token up, store it,
        // start UploadingService and relabel the button to logout.
        Robolectric.buildActivity(AuthActivity.class, signIn).setup();
        controller.pause().resume();
        Settings settings = new Settings(main);
        assertEquals("account-dropbox-app-key", settings.getDropBoxAccessToken());
        assertEquals(UploadingService.class.getName(), shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(main.getString(R.string.logout_from_dropbox), ((Button) main.findViewById(R.id.btnConnectToDropBox)).getText());

        // The other device: it ticked the milk later, deleted "Old", and made "Party" with a cake.
        File account = new File(tmp.getRoot(), "account-dropbox-app-key");
        // The second device starts from this device's saved state, so its milk and "Old" share
        // their UIDs; the milk's later timestamp is what the merge assertions below expect to win.
        State other = new LocalBase().load(main);
        Product milk = other.groceryLists.get(0).products.get(0);
        milk.strikedOut = true;
        milk.timeStamp += 60000;
        byCaption(other, "Old").deleted = true;
        GroceryListInfo party = new GroceryListInfo();
        party.caption = "Party";
        party.products.add(new Product("Cake", "Sweet", "", false, false, 1, "pcs", 0, true, true, ""));
        other.groceryLists.add(party);
        new File(account, "pictures").mkdirs();
        // The second device's state lands as a .txt file in the account root, where this device's
        // own state file is uploaded as its state UID plus ".txt".
        new LocalBase().save(main, other, new File(account, "Other phone.txt").getPath());
        Files.write(new File(account, "pictures/theirs.jpg").toPath(), new byte[]{7});
        // A one-byte picture only in the account and a two-byte one only on this device, queued
        // for upload, make each direction checkable by file length.
        Files.write(new File(SplashActivity.vocabularyDir, "mine.jpg").toPath(), new byte[]{8, 9});
        settings.AddPictureToUpload("mine");

        UploadingThread thread = new UploadingThread(Robolectric.buildService(UploadingService.class).create().get());
        // Two iterations run before checking: afterwards this device's state is in the account,
        // each picture has crossed to the other side, and the need-to-update flag marks a merge
        // still pending.
        thread.iteration();
        thread.iteration();
        assertTrue(new File(account, settings.getStateUID() + ".txt").exists());
        assertEquals(2, new File(account, "pictures/mine.jpg").length());
        assertEquals(1, new File(SplashActivity.vocabularyDir, "theirs.jpg").length());
        assertTrue(settings.isNeedToUpdate());

        // Advancing the main looper by six seconds runs the delayed merge and clears the flag; the
        // merged state then has the ticked milk, no list captioned "Old" at all, and the new
        // "Party" list with its cake.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(settings.isNeedToUpdate());
        State merged = new LocalBase().load(main);
        assertTrue(merged.groceryLists.get(0).products.get(0).strikedOut);
        assertNull(byCaption(merged, "Old"));
        assertEquals("Cake", byCaption(merged, "Party").products.get(0).name);

        // The same button now signs out: the token is cleared, UploadingThread's stop flag is set
        // and UploadingService is stopped.
        main.findViewById(R.id.btnConnectToDropBox).performClick();
        assertNull(settings.getDropBoxAccessToken());
        assertTrue(UploadingThread.getNeedToStop());
        assertEquals(UploadingService.class.getName(), shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
        System.clearProperty(DbxClientV2.ROOT_PROPERTY);
    }
}
