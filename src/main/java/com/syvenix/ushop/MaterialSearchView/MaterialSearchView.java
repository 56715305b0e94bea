/*
 * Builds its own views in code and stays hidden until the menu item given to setMenuItem() is
 * clicked. That click shows the panel with the keyboard up and tells the SearchViewListener. Text
 * changes go straight to the OnQueryTextListener. Submits come from the keyboard action, from
 * setQuery(.., true), or from a touched suggestion when setSubmitOnClick(true) is set.
 */
package com.syvenix.ushop.MaterialSearchView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenix.ushop.Bean.Bean_SearchData;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * A search panel that the toolbar's search item opens: a query box with voice and close buttons
 * above a list of suggestions. Typing reports each change, the keyboard's search key submits,
 * and a submit the listener does not handle closes the panel. The host activity gets voice results
 * in onActivityResult with request code 9999.
 */
public class MaterialSearchView extends LinearLayout {

    private static final int REQUEST_VOICE = 9999;

    private final EditText searchText;
    private final ImageButton voiceButton;
    private final ListView suggestionList;
    /**
     * Kept in the same order as the adapter's rows, so one list position indexes both: the adapter
     * shows the text and this list gives the bean behind it.
     */
    private final ArrayList<Bean_SearchData> suggestions = new ArrayList<>();
    private final ArrayAdapter<String> suggestionAdapter;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;
    private boolean submitOnClick;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        searchText = new EditText(context);
        searchText.setHint("Search");
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero width with weight 1 lets the query box take whatever width the two buttons leave.
        bar.addView(searchText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        voiceButton = new ImageButton(context);
        voiceButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        voiceButton.setVisibility(GONE);
        bar.addView(voiceButton);
        ImageButton closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        bar.addView(closeButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        suggestionList = new ListView(context);
        suggestionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        suggestionList.setAdapter(suggestionAdapter);
        addView(suggestionList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    // Fires for every change, including the setText() in setQuery() and the
                    // clearing after a submit, which reports an empty string; the listener's
                    // return value is ignored.
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action submits, not only the search key, and returning true marks the
                // action as consumed.
                submitQuery();
                return true;
            }
        });
        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is delivered to the view's context, which must therefore be an
                // Activity for the cast below.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_VOICE);
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        // A suggestion is searched as its brand and category, as MainActivity's suggestion list does.
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bean_SearchData data = suggestions.get(position);
                setQuery(data.getBrand_Name() + " " + data.getCategory_Name(), submitOnClick);
            }
        });

        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /**
     * Whether a touched suggestion is submitted at once, or only put into the query box.
     */
    public void setSubmitOnClick(boolean submit) {
        submitOnClick = submit;
    }

    /**
     * Shows the voice button when voice input is wanted and some app can take it.
     */
    public void setVoiceSearch(boolean voiceSearch) {
        // An empty list means no installed app takes speech input, so the button stays hidden even
        // when voice search is asked for.
        boolean available = getContext().getPackageManager()
                .queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() > 0;
        voiceButton.setVisibility(voiceSearch && available ? VISIBLE : GONE);
    }

    public void setCursorDrawable(int drawable) {
        if (Build.VERSION.SDK_INT >= 29) {
            // API 29 and up have a public setter; older versions write the TextView's private
            // resource field by reflection, and any failure is swallowed, leaving the default
            // cursor.
            searchText.setTextCursorDrawable(drawable);
            return;
        }
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(searchText, drawable);
        } catch (Exception e) {
        }
    }

    /**
     * The menu item that opens this panel.
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true consumes the click, so the activity's onOptionsItemSelected is
                // not called for this item.
                showSearch();
                return true;
            }
        });
    }

    public void setQuery(String query, boolean submit) {
        searchText.setText(query);
        // Puts the cursor after the new text; setText() has already reported the change before any
        // submit.
        searchText.setSelection(searchText.length());
        if (submit) {
            submitQuery();
        }
    }

    public void setSuggestions(ArrayList<Bean_SearchData> list) {
        // Both lists are rebuilt from the new list in one pass, which keeps their positions
        // aligned.
        suggestions.clear();
        suggestions.addAll(list);
        suggestionAdapter.clear();
        for (Bean_SearchData data : suggestions) {
            suggestionAdapter.add(data.getResult());
        }
        suggestionAdapter.notifyDataSetChanged();
    }

    private void submitQuery() {
        String query = searchText.getText().toString();
        // An empty query is ignored and the panel stays open. A listener returning true has
        // handled the submit, and the panel is left as it is. False, or no listener, closes the
        // panel and clears the box, e.g. an unhandled "shoes" hides the panel and then reports an
        // empty query change.
        if (query.length() > 0 && (onQueryTextListener == null || !onQueryTextListener.onQueryTextSubmit(query))) {
            closeSearch();
            searchText.setText(null);
        }
    }

    private void showSearch() {
        setVisibility(VISIBLE);
        // The box takes focus first so the keyboard types into it; SHOW_IMPLICIT marks the request
        // as not made directly by the user, so the system may not show it.
        searchText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
        // There is no visibility check here, so each menu click notifies the listener again, even
        // while the panel is already shown.
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    private void closeSearch() {
        // Returns early when already hidden, so onSearchViewClosed is not repeated, e.g. by a
        // setQuery(.., true) while the panel is closed.
        if (getVisibility() != VISIBLE) {
            return;
        }
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        // The keyboard is hidden first, through the query box's window token; the typed query is
        // kept, so the box still shows it when reopened.
        setVisibility(GONE);
        suggestions.clear();
        suggestionAdapter.clear();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }
}
