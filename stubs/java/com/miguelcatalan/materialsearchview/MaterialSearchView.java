/*
 * Replacement for MaterialSearchView (com.miguelcatalan:materialsearchview, not served): a small
 * search view built in code, with only the calls the app makes. It is hidden until its menu item is
 * clicked; then it shows a text field (search key / enter submits, each change is reported) and a
 * list of the suggestions it is given.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {

    /**
     * Told of each submitted query and each change of the text. The returned values are not used.
     */
    public interface OnQueryTextListener {

        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private EditText searchText;
    private ListView suggestionsList;
    private OnQueryTextListener onQueryTextListener;

    public MaterialSearchView(Context context) {
        super(context);
        init();
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        searchText = new EditText(getContext());
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setHint(android.R.string.search_go);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (onQueryTextListener != null) {
                        onQueryTextListener.onQueryTextSubmit(searchText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
        content.addView(searchText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        suggestionsList = new ListView(getContext());
        suggestionsList.setVisibility(GONE);
        content.addView(suggestionsList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    /**
     * Shows the suggestions in the list (the list's items are these Strings); an empty array clears
     * it.
     */
    public void setSuggestions(String[] suggestions) {
        suggestionsList.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, suggestions));
        suggestionsList.setVisibility(suggestions.length > 0 ? VISIBLE : GONE);
    }

    /**
     * Told when a suggestion is clicked.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestionsList.setOnItemClickListener(listener);
    }

    /**
     * A click on the item opens the search view (and is not passed on to onOptionsItemSelected).
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    private void showSearch() {
        setVisibility(VISIBLE);
        searchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the search view and clears its text and suggestions.
     */
    public void closeSearch() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
        searchText.setText("");
        setSuggestions(new String[0]);
        searchText.clearFocus();
        setVisibility(GONE);
    }
}
