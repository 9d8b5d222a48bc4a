package com.zenmezo.traffic.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenmezo.traffic.R;
import com.zenmezo.traffic.utils.update.UpdateInfo;
import com.zenmezo.traffic.utils.update.UpdateManager;
import com.zenmezo.traffic.widget.MultiStateView;

/**
 * A screen in the common frame (activity_base): a toolbar with a centred title above the
 * MultiStateView base_content, which holds the screen's own layout as its content.
 * onCreate calls setUpContentView, setUpView and setUpData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * setContentView mode of a top-level screen: no back arrow.
     */
    public static final int MODE_HOME = 3;
    /**
     * setContentView mode of any other screen: a back arrow that closes it.
     */
    public static final int MODE_BACK = 1;

    public Toolbar toolbar;
    public TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContentView();
        setUpView();
        setUpData(savedInstanceState);
    }

    protected abstract void setUpContentView();

    protected abstract void setUpView();

    protected abstract void setUpData(Bundle savedInstanceState);

    public void setContentView(int layoutId, int titleResId) {
        setContentView(layoutId, titleResId, MODE_BACK);
    }

    public void setContentView(int layoutId, int titleResId, int mode) {
        super.setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        MultiStateView content = findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(layoutId, content, true);
        if (mode != MODE_HOME) {
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        setUpTitle(titleResId);
    }

    public void setUpTitle(int titleResId) {
        toolbar_title.setText(titleResId);
    }

    /**
     * Asks UpdateManager whether a newer version is out and offers it in its dialog.
     */
    public void checkUpdate(final Context context) {
        UpdateManager.checkUpdate(context, new UpdateManager.UpdateListener() {
            @Override
            public void onResult(int result, UpdateInfo updateInfo) {
                if (result == UpdateManager.HAS_UPDATE || result == UpdateManager.FORCE_UPDATE) {
                    UpdateManager.returnUpdateDialog(context, updateInfo).show();
                }
            }
        });
    }
}
