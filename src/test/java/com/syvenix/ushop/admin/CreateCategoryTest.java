/*
 * Exercises category creation from the product menu: the form's category card starts the picker in
 * "category" mode, the picker's result is handed back to the form by hand, a gallery image is
 * attached and the save is checked against the server's category list and upload directory.
 * categoryRow, pickedImage and dialogViewClick are reused by the offer tests. The h3000dp
 * qualifier gives a tall screen, so lists lay out more rows as child views for the lookups to
 * find.
 */
package com.syvenix.ushop.admin;

import static com.syvenix.ushop.TestSupport.dialogText;
import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.signInAdmin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syvenix.ushop.Activity_Create_Category_Admin;
import com.syvenix.ushop.Activity_ManageProduct;
import com.syvenix.ushop.Category_for_Admin;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** A category created under a parent picked in the tree, with its image sent by FTP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CreateCategoryTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        // Each test starts with an admin signed in through TestSupport, without going through the
        // login screen.
        signInAdmin(RuntimeEnvironment.getApplication());
    }

    /** The row of the picker's list showing the name. */
    static View categoryRow(Activity picker, String name) {
        RecyclerView list = picker.findViewById(R.id.recyclerView_ProductCategory);
        // Rows can appear after setup returns, so this waits until a laid-out child shows the
        // name; rows not attached as children are never seen.
        idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i).findViewById(R.id.textView_CatName)).getText().toString().equals(name)) {
                    return true;
                }
            }
            return false;
        });
        // The wait only reports success, so the row is searched for again to return it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textView_CatName)).getText().toString().equals(name)) {
                return row;
            }
        }
        // Reached only if the row is gone again after the wait; the message is the missing name.
        throw new AssertionError(name);
    }

    /** A gallery pick of a new .png file, handed back as the chooser's result. */
    static Intent pickedImage() throws Exception {
        // A real temporary file is needed so the form can open it through its file Uri; the
        // content is three arbitrary bytes.
        File photo = File.createTempFile("picked", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        return new Intent().setData(Uri.fromFile(photo));
    }

    private Activity_Create_Category_Admin openForm() {
        // Opened from the menu so the form receives the intent the menu builds.
        Activity_ManageProduct manage = Robolectric.buildActivity(Activity_ManageProduct.class).setup().get();
        manage.findViewById(R.id.layout_CreateCategory).performClick();
        return Robolectric.buildActivity(Activity_Create_Category_Admin.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
    }

    @Test
    public void categoryIsCreatedOneLevelBelowThePickedParentWithItsImage() throws Exception {
        Activity_Create_Category_Admin form = openForm();
        form.findViewById(R.id.cardView_productCategory).performClick();
        // Robolectric does not pass results between separately built activities, so the test keeps
        // the request intent, runs the picker itself and returns its result by hand.
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals("category", pick.getStringExtra("mode"));
        Category_for_Admin picker = Robolectric.buildActivity(Category_for_Admin.class, pick).setup().get();
        // Men is clicked to show its children, then Men Clothing is ticked and layout_filter
        // confirms the pick.
        categoryRow(picker, "Men").performClick();
        ((CheckBox) categoryRow(picker, "Men Clothing").findViewById(R.id.chk_cat)).setChecked(true);
        picker.findViewById(R.id.layout_filter).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's own result intent is delivered as the answer to the form's request.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Men Clothing", ((TextView) form.findViewById(R.id.textView_productCategory)).getText().toString());

        // The image view opens a chooser dialog; its gallery button starts a pick whose answer is
        // the temporary file.
        form.findViewById(R.id.imageView_category).performClick();
        dialogViewClick(R.id.button_gallary);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, pickedImage());
        ((EditText) form.findViewById(R.id.input_CatagoryName)).setText("Jeans");
        form.findViewById(R.id.button_save).performClick();
        // The save finishes in the background; the completion dialog is the test's sign that it is
        // done.
        idleUntil(() -> dialogText().contains("Category upload Complete."));

        // Reads the category list straight from the server, outside the UI, and finds the new row
        // by name.
        JSONArray children = new JSONObject(String.valueOf(new UshopParser("RetriveCatagoryList")
                .RetriveCatagoryList("3", "4", "3", ""))).getJSONArray("Table");
        // Stays null if no row is named Jeans, and the level check then fails with a
        // NullPointerException.
        JSONObject jeans = null;
        for (int i = 0; i < children.length(); i++) {
            if (children.getJSONObject(i).getString("Category_Name").equals("Jeans")) {
                jeans = children.getJSONObject(i);
            }
        }
        // Men Clothing is level 2 (see the picked extras in the next test), so a child created
        // under it is level 3.
        assertEquals("3", jeans.getString("Level_No"));
        String id = jeans.getString("Category_Id");
        // The upload is looked for as Category/<id>/<id>.jpg under the server's upload directory,
        // a .jpg name although the picked file was .png.
        assertTrue(Files.exists(server.uploadDir().resolve("Category/" + id + "/" + id + ".jpg")));
    }

    /**
     * Clicks a view inside the newest dialog, which is how the image-source chooser is driven.
     */
    static void dialogViewClick(int id) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void aReplyThatIsNoIdIsShownAsAnError() {
        Activity_Create_Category_Admin form = openForm();
        // Saving an empty form sets an error on the name field; it is captured here and asserted
        // at the end.
        form.findViewById(R.id.button_save).performClick();
        CharSequence nameError = ((EditText) form.findViewById(R.id.input_CatagoryName)).getError();

        form.findViewById(R.id.cardView_productCategory).performClick();
        // Fakes the picker's answer with the three extras it returns: CODE, SelctionText and
        // level.
        Intent picked = new Intent().putExtra("CODE", "4").putExtra("SelctionText", "Men Clothing").putExtra("level", "2");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, picked);
        ((EditText) form.findViewById(R.id.input_CatagoryName)).setText("Jeans");
        // With the server stopped the save's request fails, and the form is expected to report it
        // in a Caution dialog.
        server.stop();
        form.findViewById(R.id.button_save).performClick();

        idleUntil(() -> dialogText().startsWith("Caution!\nCategory upload failed!"));
        assertEquals("Category Name!", nameError.toString());
    }
}
