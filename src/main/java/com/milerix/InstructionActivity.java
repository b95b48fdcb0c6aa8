/*
 * Resolves the five page strings in the chosen language and hands them to a ViewFlow through an
 * ArrayAdapter that uses the platform's one-line list row. The prev and next buttons drive it
 * through PrevPageClick and NextPageClick, and InstructionPageListener hears each page switch.
 * Back reopens the home screen explicitly.
 */
package com.milerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

import org.taptwo.android.widget.ViewFlow;

/**
 * The instruction pages, one at a time, with previous/next buttons.
 */
public class InstructionActivity extends Activity {

    /**
     * The order of this array is the page order; a page added here is resolved and shown with no
     * other change.
     */
    private static final int[] PAGES = { R.string.instruction_page_1, R.string.instruction_page_2,
            R.string.instruction_page_3, R.string.instruction_page_4, R.string.instruction_page_5 };

    /**
     * These are set in onCreate before the listeners that receive this activity are attached.
     */
    ViewFlow pageSelector;
    View prevButton;
    View nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.instruction);

        pageSelector = (ViewFlow) findViewById(R.id.page_selector);
        prevButton = findViewById(R.id.prev_button);
        nextButton = findViewById(R.id.next_button);

        ((Button) prevButton).setText(StringsFollowLanguage.getString(R.string.instruction_previous));
        ((Button) nextButton).setText(StringsFollowLanguage.getString(R.string.instruction_next));
        prevButton.setOnClickListener(new PrevPageClick(this));
        nextButton.setOnClickListener(new NextPageClick(this));

        // pages matches PAGES in length and order. Each text is resolved only here, so a language
        // change shows only after the screen is created again.
        String[] pages = new String[PAGES.length];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = StringsFollowLanguage.getString(PAGES[i]);
        }
        // The listener goes first: setAdapter shows page 0 and tells it, which hides prev.
        pageSelector.setOnViewSwitchListener(new InstructionPageListener(this));
        pageSelector.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pages));
    }

    /**
     * Back returns to the home screen, which closed itself when it opened this one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // Consuming the key stops the default back handling from running as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
