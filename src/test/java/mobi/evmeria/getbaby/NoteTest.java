/*
 * Robolectric tests of notes on the calendar screen: the add button and the note popup's edit and
 * delete items. saveInEditor plays the editor side by hand, building NoteActivity from the intent
 * the calendar started for a result, saving through the toolbar action with id 1 and returning
 * RESULT_OK with receiveResult. notes() reads what DataManager stored, so each test checks storage
 * as well as the screen.
 */
package mobi.evmeria.getbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

import mobi.evmeria.getbaby.obj.Note;
import mobi.evmeria.getbaby.setting.NoteActivity;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;
import online.pregnancy.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static void saveInEditor(CalendarActivity calendar, String expectedText, String text) {
        // The calendar starts the editor for a result, so the intent comes from that record.
        IntentForResult started = shadowOf(calendar).getNextStartedActivityForResult();
        NoteActivity editor = Robolectric.buildActivity(NoteActivity.class, started.intent).setup().get();
        // Lets queued work run so the text field holds the loaded note before it is checked.
        TestSupport.idle();
        EditText edit = editor.findViewById(R.id.edit_text);
        assertEquals(expectedText, edit.getText().toString());
        edit.setText(text);
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        // No data is returned, so the calendar has to reload the note itself to show the new text.
        shadowOf(calendar).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(text, ((TextView) calendar.findViewById(R.id.note)).getText().toString());
    }

    private static List<Note> notes() {
        return DataManager.getInstance().query(RuntimeEnvironment.getApplication(), "", "");
    }

    /**
     * The note menu opens as a popup window, not a dialog, so its list is found in the newest view
     * the window manager holds and matched by menu item id.
     */
    private static void clickNotePopup(CalendarActivity calendar, int itemId) {
        calendar.findViewById(R.id.note_layout).performClick();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(calendar.getWindowManager())).getViews();
        ListView list = popupList(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Depth-first search that returns the first ListView under root, or null when there is none.
     */
    private static ListView popupList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        ListView found = null;
        // The loop stops at the first child that yields a list; a view that is not a ViewGroup
        // skips it.
        for (int i = 0; root instanceof ViewGroup && found == null && i < ((ViewGroup) root).getChildCount(); i++) {
            found = popupList(((ViewGroup) root).getChildAt(i));
        }
        return found;
    }

    @Test
    public void addNoteButtonSavesTheDaysNote() {
        CalendarActivity calendar = CalendarTest.openCalendar();
        calendar.findViewById(R.id.add_note).performClick();
        saveInEditor(calendar, "", "Headache");
        assertEquals(1, notes().size());
        // The note is stored with Settings.getToday() as its time, and the note row becomes
        // visible.
        assertEquals(Settings.getToday(), notes().get(0).getTime());
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.note_layout).getVisibility());
    }

    @Test
    public void notePopupEditsAndDeletesTheNote() {
        DataManager.getInstance().saveNote(RuntimeEnvironment.getApplication(), new Note(0, Settings.getToday(), "Old"));
        int id = notes().get(0).getId();
        CalendarActivity calendar = CalendarTest.openCalendar();
        clickNotePopup(calendar, R.id.menu_edit);
        saveInEditor(calendar, "Old", "New");
        assertEquals(1, notes().size());
        // Editing keeps the note's id, so the existing note is updated and not duplicated.
        assertEquals(id, notes().get(0).getId());
        assertEquals("New", notes().get(0).getText());
        clickNotePopup(calendar, R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(0, notes().size());
        assertEquals(View.GONE, calendar.findViewById(R.id.note_layout).getVisibility());
    }
}
