package com.telnelio.netautoshows.loading;

import android.app.AlertDialog;

import com.telnelio.netautoshows.AppTestCase;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.modules.loading.LoadingPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadingPageTest extends AppTestCase {

    @Test
    public void firstStartAsksForLocationPermission() {
        LoadingPage page = start(LoadingPage.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.location_permission), shadowOf(dialog).getTitle());
        assertEquals(page.getString(R.string.permission), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals(page.getString(R.string.no_permission), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
    }
}
