/*
 * Launches the app under Robolectric and prints what its first screen holds: the application and
 * activity classes, the web view's URL, which of the four top bars are visible, the five tab
 * labels with the checked one in brackets, and whether the ad pager is shown. Nothing is asserted,
 * so the run fails only if a view id is missing from the layout or a cast does not match.
 */
package com.melmemex.yydb;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: launches the app in Robolectric and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity app = App.start().get();
        System.out.println("application: " + app.getApplication().getClass().getName());
        System.out.println("activity:    " + app.getClass().getName());
        System.out.println("web view:    " + App.url(app));
        int[] bars = {R.id.topLayout_0, R.id.topLayout_1, R.id.topLayout_2, R.id.topLayout_3};
        for (int i = 0; i < bars.length; i++) {
            // Each visible bar prints its own line, so none or several may appear.
            if (app.findViewById(bars[i]).getVisibility() == View.VISIBLE) System.out.println("top bar:     topLayout_" + i);
        }
        RadioGroup tabs = (RadioGroup) app.findViewById(R.id.home_radio_button_group);
        int[] ids = {R.id.home_tab_home, R.id.home_tab_open, R.id.home_tab_car, R.id.home_tab_shai, R.id.home_tab_me};
        StringBuilder line = new StringBuilder();
        for (int id : ids) {
            RadioButton tab = (RadioButton) app.findViewById(id);
            line.append(tab.isChecked() ? "[" + tab.getText() + "] " : tab.getText() + " ");
        }
        System.out.println("tabs:        " + (tabs.getVisibility() == View.VISIBLE ? line : "hidden"));
        System.out.println("ad pager:    " + (app.findViewById(R.id.viewpagerLayout).isShown() ? "shown" : "closed"));
    }
}
