/*
 * Lists backed-up APK files and opens the system package installer for the one tapped. The
 * constructor creates apkItems and an InstallAppHandler bound to this activity before onCreate
 * runs. onCreate shows the loading view, hides the empty view and attaches an InstallAppAdapter to
 * the list. The back control finishes the activity.
 */
package com.pridelin.xiaobaidian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstallAppActivity extends Activity implements View.OnClickListener{

    Context context;
    InstallAppAdapter adapter;
    Handler handler;
    ListView appList;
    private TextView titleView;
    private View backView;
    LinearLayout bottomBar;
    List apkItems;
    /**
     * 数据加载中
     */
    View loadingView;
    /**
     * 数据为空
     */
    private View emptyView;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_relativelayout:
                finish();
                break;
            case R.id.install_app_button:
                // The tapped view's tag holds the APK file path; it becomes a file URI and is
                // viewed with the package-archive type, so the installer handles it.
                Log.i("fuck","packageName = "+(String)v.getTag());
                Uri packageURI = Uri.fromFile(new File((String)v.getTag()));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(packageURI, "application/vnd.android.package-archive");
                startActivity(intent);
                break;

        }
    }

    public InstallAppActivity() {
        apkItems = new ArrayList();
        handler = new InstallAppHandler(this);
    }

    /**
     * Set only in onDestroy, after super.onDestroy returns.
     */
    boolean destroyed = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.appbaks);
        backView = findViewById(R.id.back_relativelayout);
        appList = (ListView) findViewById(R.id.list);
        titleView = (TextView) findViewById(R.id.title);
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        loadingView = findViewById(R.id.loading);
        emptyView = findViewById(R.id.empty);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        titleView.setText(R.string.install_app_title);
        bottomBar.setVisibility(View.VISIBLE);
        TextView tipView = (TextView) findViewById(R.id.tips);
        tipView.setText(R.string.installed_app_backups);
        adapter = new InstallAppAdapter(this);
        appList.setAdapter(adapter);
        backView.setOnClickListener(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    public void onPause() {
        super.onPause();
        // Umeng's onPause and onResume are called as a pair so sessions are counted.
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
