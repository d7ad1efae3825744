/*
 * Lists the LANGUAGES table by display name in a ListView. A tap stores that entry's short code
 * through PrefsUtils, has PrefsUtils apply the locale to the given context, and closes the dialog.
 */
package com.melvebex.powerclean.ramcleanups2018.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.LanguageItem;
import com.melvebex.powerclean.ramcleanups2018.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Language picker shown after the system locale changed; the chosen language is stored and
 * applied.
 */
public class LocaleDialog extends Dialog {
    /**
     * Adapter rows are built from this array in order, so a row position indexes the same entry.
     * Adding a language here adds its row.
     */
    private static final LanguageItem[] LANGUAGES = {
            new LanguageItem("English", "en"),
            new LanguageItem("Türkçe", "tr")};

    public LocaleDialog(final Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_locale);
        List<String> names = new ArrayList<>();
        for (LanguageItem item : LANGUAGES) {
            names.add(item.getLanguageName());
        }
        ListView list = findViewById(R.id.lv_language);
        list.setAdapter(new ArrayAdapter<>(context, R.layout.item_language, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into LANGUAGES, so tapping the second row stores
                // "tr".
                PrefsUtils.get().setLanguage(LANGUAGES[position].getShortName());
                PrefsUtils.updateLocaleIfNeed(context);
                dismiss();
            }
        });
    }
}
