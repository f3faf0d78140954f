/*
 * Shows the recordings of the folder stored in Hawk as a swipe-to-refresh list and plays one at a
 * time in a bottom player built on a single MediaPlayer. Row clicks and the player buttons lead to
 * play or togglePlayback, and showPlaying keeps each row's clicked flag, the play and pause icons
 * and a 200 ms progress loop in step with the player. The list is refilled from disk on resume, on
 * swipe and on RefreshListEvent. Bus events for new, deleted and renamed recordings patch it in
 * place, and they arrive only between onStart and onStop. The host activity must implement
 * Callback, because onAttach casts it.
 */
package com.lormerex.voicerecorder.activity.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lormerex.voicerecorder.R;
import com.lormerex.voicerecorder.model.AudioFileDetail;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AudioFileAdapter;
import unnamed.AudioFileHolder;
import unnamed.DefaultValues;
import unnamed.DialogCloseEvent;
import unnamed.FileEntry;
import unnamed.FileSizeFormatter;
import unnamed.IdNamePair;
import unnamed.RefreshListEvent;
import unnamed.TimeFormatter;

/**
 * Library screen: lists the recordings of the stored folder and plays them in the bottom player.
 * It follows the Recorder tab through the event bus.
 */
public class LibaryFragment extends Fragment implements AudioFileAdapter.ItemListener {
    @BindView(R.id.hy)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.f6)
    RecyclerView rcAudio;
    @BindView(R.id.j_)
    TextView txtNoFile;
    @BindView(R.id.cw)
    ImageView imgLine;
    @BindView(R.id.fj)
    RelativeLayout rlBottom;
    @BindView(R.id.j1)
    TextView txtFileName;
    @BindView(R.id.gc)
    RelativeLayout rlContentTimeAndSeekbar;
    @BindView(R.id.jg)
    TextView txtStartTime;
    @BindView(R.id.iz)
    TextView txtEndTime;
    @BindView(R.id.gu)
    SeekBar sbAudio;
    @BindView(R.id.d2)
    ImageView imgPrev15s;
    @BindView(R.id.fy)
    RelativeLayout rlContentControlAudio;
    @BindView(R.id.d1)
    ImageView imgPlay;
    @BindView(R.id.cz)
    ImageView imgPause;
    @BindView(R.id.cy)
    ImageView imgNext15s;
    @BindView(R.id.fi)
    RelativeLayout rlBackground;
    Unbinder unbinder;
    /**
     * Shared with the adapter by reference: it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing it after notifyDataSetChanged.
     */
    private List<AudioFileDetail> audioFiles = new ArrayList<>();
    private AudioFileAdapter adapter;
    /**
     * Null whenever nothing is loaded, because releasePlayer sets it back to null, so each use
     * checks it first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The list entry being played, compared with ==, so after a reload loadFiles points it at the
     * new object with the same name.
     */
    private AudioFileDetail playing;
    private Callback callback;
    private final Handler handler = new Handler();
    /**
     * Reposts itself every 200 ms while a player exists; showPlaying and releasePlayer remove it
     * before anything else, so only one copy runs.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                showPosition(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 200);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.av, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter gets this fragment as its listener for row and menu clicks.
        adapter = new AudioFileAdapter(getContext(), audioFiles, this);
        rcAudio.setLayoutManager(new LinearLayoutManager(getContext()));
        rcAudio.setAdapter(adapter);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFiles();
            }
        });
        sbAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set in code by showPosition arrives with fromUser false and is ignored,
                // so the updater never seeks the player.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                    txtStartTime.setText(TimeFormatter.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }

    /**
     * The list is loaded each time the screen comes back, so it follows a change of folder made in
     * the settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFiles();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the list from the stored folder. Without the storage permission the overlay shows
     * instead.
     */
    private void loadFiles() {
        // Stops the spinner first, so a swipe ends even when the permission check returns early.
        swipeContainer.setRefreshing(false);
        // Without the permission the overlay covers the list, and the old entries stay in it.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            rlBackground.setVisibility(View.VISIBLE);
            return;
        }
        rlBackground.setVisibility(View.GONE);
        audioFiles.clear();
        audioFiles.addAll(FileSizeFormatter.listAudioFiles(getContext()));
        // The playing file is found by name in the fresh list; if it is gone, playing keeps the
        // old object, which no row matches by identity.
        int index = playing == null ? -1 : FileSizeFormatter.indexOfFile(audioFiles, playing.getFileName());
        if (index >= 0) {
            playing = audioFiles.get(index);
            // The new object starts unclicked, so its row flag is restored from the player's
            // state.
            playing.setClicked(mediaPlayer != null && mediaPlayer.isPlaying());
        }
        showList();
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        txtNoFile.setVisibility(audioFiles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // Clicking the row that is already loaded pauses or resumes it, and any other row starts
        // from the beginning in a new player.
        if (audioFiles.get(position) == playing && mediaPlayer != null) {
            togglePlayback();
        } else {
            play(audioFiles.get(position));
        }
    }

    private void play(AudioFileDetail file) {
        // Frees the previous player first, so at most one MediaPlayer exists at a time.
        releasePlayer();
        // The path is the stored folder, or the default, plus the row's file name.
        String path = new File(Hawk.get("location_of_recorder", DefaultValues.DEFAULT_LOCATION), file.getFileName()).getPath();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare is synchronous, so the file's header is read before the duration is asked
            // for below.
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            // On failure the half-built player is released and playing is cleared, so neither the
            // rows nor the bottom player show anything as playing.
            stopPlaying();
            Toast.makeText(getContext(), "Cannot play " + file.getFileName(), Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end the player rewinds but is kept, so the play button starts the same
                // file again from zero.
                mp.seekTo(0);
                showPosition(0);
                showPlaying(false);
            }
        });
        playing = file;
        txtFileName.setText(file.getFileName());
        // The seek bar counts milliseconds: a 90 s file gives a max of 90000, the same unit as
        // getCurrentPosition.
        sbAudio.setMax(mediaPlayer.getDuration());
        txtEndTime.setText(TimeFormatter.formatDuration(mediaPlayer.getDuration()));
        showPosition(0);
        mediaPlayer.start();
        showPlaying(true);
    }

    private void togglePlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            showPlaying(false);
        } else {
            mediaPlayer.start();
            showPlaying(true);
        }
    }

    /**
     * The row of the file being played and the player show the pause icon while it plays.
     */
    private void showPlaying(boolean isPlaying) {
        for (AudioFileDetail file : audioFiles) {
            // Only the entry identical to playing is flagged, and only while playing; all others
            // are cleared.
            file.setClicked(isPlaying && file == playing);
        }
        adapter.notifyDataSetChanged();
        imgPlay.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        imgPause.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        // The updater is removed before it may be posted again, so pausing stops it and resuming
        // never starts a second copy.
        handler.removeCallbacks(progressUpdater);
        if (isPlaying) {
            handler.post(progressUpdater);
        }
    }

    private void showPosition(int millis) {
        sbAudio.setProgress(millis);
        txtStartTime.setText(TimeFormatter.formatDuration(millis));
    }

    /**
     * Releases the player and shows that nothing is playing.
     */
    private void stopPlaying() {
        releasePlayer();
        playing = null;
        showPlaying(false);
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @OnClick(R.id.fy)
    public void onViewClickedControlAudio() {
        // With no player loaded, the button starts the first, newest file.
        if (mediaPlayer != null) {
            togglePlayback();
        } else if (!audioFiles.isEmpty()) {
            play(audioFiles.get(0));
        }
    }

    /**
     * Moves 15 s back or forward, within the file.
     */
    @OnClick({R.id.d2, R.id.cy})
    public void onViewClicked(View view) {
        if (mediaPlayer == null) {
            return;
        }
        // R.id.d2 is the back button, and any other bound id moves forward.
        int step = view.getId() == R.id.d2 ? -15000 : 15000;
        // At 10 s into a 20 s file, back gives max(0, min(20000, -5000)) = 0 and forward gives
        // min(20000, 25000) = 20000.
        int position = Math.max(0, Math.min(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition() + step));
        mediaPlayer.seekTo(position);
        showPosition(position);
    }

    @Override
    public void onItemMenuClick(int position, ImageView moreButton) {
        // The name is kept rather than the position, because the list can change before a menu
        // item is chosen.
        String fileName = audioFiles.get(position).getFileName();
        PopupMenu popup = new PopupMenu(getContext(), moreButton);
        popup.inflate(R.menu.c);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The file is looked up again at click time; if it has left the list in the
                // meantime, the click is consumed and nothing happens.
                int index = FileSizeFormatter.indexOfFile(audioFiles, fileName);
                if (index < 0) {
                    return true;
                }
                if (item.getItemId() == R.id.eg) {
                    showDeleteDialog(fileName);
                } else if (item.getItemId() == R.id.eh) {
                    // Rename works by the index found just now, since renameAudioFile and the
                    // IdNamePair it posts use positions.
                    showRenameDialog(index);
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Both dialogs share this look: no title bar, a transparent window so that the layout's own
     * background shows, and closing on a touch outside.
     */
    private Dialog createDialog(int layout) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void showDeleteDialog(String fileName) {
        Dialog dialog = createDialog(R.layout.aw);
        dialog.findViewById(R.id.is).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing != null && playing.equals(fileName)) {
                    stopPlaying();
                }
                // deleteFile removes the entry from audioFiles itself once the file is gone from
                // disk; on failure it shows a toast and the list is left as it is.
                FileSizeFormatter.deleteFile(getContext(), audioFiles, fileName);
                showList();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showRenameDialog(int index) {
        Dialog dialog = createDialog(R.layout.ay);
        EditText edtFileName = dialog.findViewById(R.id.bl);
        TextView txtExtension = dialog.findViewById(R.id.j0);
        String fileName = audioFiles.get(index).getFileName();
        // The name is split at its last dot, so "talk.v2.mp3" is edited as "talk.v2" with ".mp3"
        // kept fixed, and a name without a dot is edited whole with an empty extension.
        int dot = fileName.lastIndexOf('.');
        edtFileName.setText(dot < 0 ? fileName : fileName.substring(0, dot));
        txtExtension.setText(dot < 0 ? "" : fileName.substring(dot));
        // Puts the cursor at the end of the name.
        edtFileName.setSelection(edtFileName.getText().length());
        dialog.findViewById(R.id.ai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.aj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is not changed here: on success renameAudioFile posts IdNamePair, and
                // onFileRenamed applies it.
                FileSizeFormatter.renameAudioFile(getContext(), audioFiles, edtFileName.getText().toString(), txtExtension.getText().toString(), index);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onNewRecording(AudioFileHolder holder) {
        // A recording whose name is already listed replaces the old entry, and the new one goes to
        // the top as the newest.
        int index = FileSizeFormatter.indexOfFile(audioFiles, holder.getAudioFile().getFileName());
        if (index >= 0) {
            audioFiles.remove(index);
        }
        audioFiles.add(0, holder.getAudioFile());
        showList();
    }

    @Subscribe
    public void onFileDeleted(FileEntry entry) {
        int index = FileSizeFormatter.indexOfFile(audioFiles, entry.getName());
        // Only events whose path is "delete_click" are acted on, and only for names that are in
        // the list.
        if ("delete_click".equals(entry.getPath()) && index >= 0) {
            // The player is stopped and released before its entry leaves the list.
            if (audioFiles.get(index) == playing) {
                stopPlaying();
            }
            audioFiles.remove(index);
            showList();
        }
    }

    @Subscribe
    public void onFileRenamed(IdNamePair pair) {
        // The number is a list position, and positions at or past the end are ignored.
        if (pair.getNumber() < audioFiles.size()) {
            audioFiles.get(pair.getNumber()).setFileName(pair.getLabel());
            if (audioFiles.get(pair.getNumber()) == playing) {
                // The bottom player's title follows a rename of the file it holds.
                txtFileName.setText(pair.getLabel());
            }
            showList();
        }
    }

    @Subscribe
    public void onRefreshList(RefreshListEvent event) {
        loadFiles();
    }

    @Subscribe
    public void onDialogClose(DialogCloseEvent event) {
        callback.showLibraryPage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (Callback) context;
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released together with the view, because its listeners and the updater
        // write to views that unbinding detaches.
        releasePlayer();
        unbinder.unbind();
    }

    /**
     * Implemented by the host activity.
     */
    public interface Callback {
        void showLibraryPage();
    }
}
