/*
 * Each time this activity resumes, it starts ApparatusApplication with a boolean "test" extra set
 * to true, so it acts as a relay into that screen. When destroyed, it calls Notifier.dismiss
 * before the superclass teardown.
 */
package com.ixnoto.apparatuslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixnoto.apparatus.Notifier;

public class ApparatusPlay extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        Notifier.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Intent intent = new Intent(this, ApparatusApplication.class);
        // CLEAR_TOP together with SINGLE_TOP removes activities above an existing
        // ApparatusApplication and hands it the intent, instead of stacking a second copy on every
        // resume.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("test", true);
        this.startActivity(intent);
    }
}
