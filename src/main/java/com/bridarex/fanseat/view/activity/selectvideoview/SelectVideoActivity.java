/*
 * Shows the device's videos from MediaStore in a list bound straight to a query cursor, and hands
 * the chosen video's path back to the caller. onCreate wires the list and its tap handler first,
 * then either queries at once when storage read permission is held or asks for it.
 * onRequestPermissionsResult runs the same query once the permission is granted. The cursor stays
 * in a field because the adapter reads from it as long as the list shows, and onDestroy closes it.
 * When the permission is refused or the query gives null, the list gets no adapter and keeps its
 * empty view.
 */
package com.bridarex.fanseat.view.activity.selectvideoview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.bridarex.fanseat.R;

/**
 * Lists the videos on the device, newest first, with name and length. Tapping one returns its
 * file path as the extra "videoPath" with result code 200 and closes the screen.
 */
public class SelectVideoActivity extends AppCompatActivity {

    /**
     * Passed to setResult instead of RESULT_OK, so the caller must check for 200 to get the path.
     */
    private static final int RESULT_VIDEO = 200;
    /**
     * Ties the permission answer in onRequestPermissionsResult to this request.
     */
    private static final int REQUEST_STORAGE = 1;
    private ListView mLvVideo;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        mLvVideo = (ListView) findViewById(R.id.lv_select_video);
        // The empty view shows while the list has no adapter or no rows, for example before the
        // permission arrives or when the device holds no video.
        mLvVideo.setEmptyView(findViewById(R.id.tv_select_video_empty));
        mLvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cursor adapter returns its shared cursor moved to the tapped row, so the path
                // is read from that row.
                Cursor item = (Cursor) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("videoPath", item.getString(item.getColumnIndex(MediaStore.Video.Media.DATA)));
                // The result is set before finish so that it reaches the caller.
                setResult(RESULT_VIDEO, intent);
                finish();
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is broken off; in that case, or on a refusal,
        // nothing loads.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        }
    }

    private void loadVideos() {
        // _ID is in the projection because a cursor adapter needs a column named _id, and
        // DATE_ADDED descending puts the newest video first.
        cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // On a null cursor the list gets no adapter, and onDestroy skips the close.
        if (cursor == null) {
            return;
        }
        // With flags 0 no content observer is registered, so videos added while the screen is open
        // do not appear.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.item_select_video, cursor,
                new String[]{MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION},
                new int[]{R.id.tv_select_video_name, R.id.tv_select_video_duration}, 0);
        // The binder only handles the duration column, so a clip of 95,500 ms shows 95, because
        // the integer division drops the rest.
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                // The length is stored in milliseconds and shown in whole seconds.
                if (columnIndex == cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) {
                    ((TextView) view).setText(getString(R.string.select_video_seconds, cursor.getLong(columnIndex) / 1000));
                    return true;
                }
                // False lets the adapter set the name column's text itself.
                return false;
            }
        });
        mLvVideo.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is null if the permission never came or the query failed.
        if (cursor != null) {
            cursor.close();
        }
    }
}
