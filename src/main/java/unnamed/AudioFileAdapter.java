/*
 * Shows a list of recordings in a RecyclerView and gives exactly one row of any non-empty list a
 * layout that also carries an ad slot. getItemViewType chooses that row from the list size,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills either holder with
 * the name, duration, creation date and the size read from the file on disk. Taps on a row and on
 * its more button go back to the owner through ItemListener together with the row position. The
 * list passed in is kept by reference and read again on every count and bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.lormerex.voicerecorder.R;
import com.lormerex.voicerecorder.model.AudioFileDetail;

import java.io.File;
import java.util.List;

public class AudioFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied: getItemCount and each bind read this list directly, so
     * changes the caller makes to it show up on the next bind.
     */
    private List<AudioFileDetail> files;
    private ItemListener listener;
    /**
     * Used only for the ad check and ad display while binding.
     */
    private Context context;

    public AudioFileAdapter(Context context, List<AudioFileDetail> files, ItemListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 100 inflates the row layout with an ad container for AdFileViewHolder, and 200 inflates
        // the plain row layout for FileViewHolder; these codes have to match getItemViewType and
        // the switch in onBindViewHolder.
        switch (viewType){
            case 100:
                return new AdFileViewHolder(inflater.inflate(R.layout.b2, parent, false));
            case 200:
                return new FileViewHolder(inflater.inflate(R.layout.b3, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // With four or more files the fourth row gets type 100; otherwise the last row does. For
        // example, 6 files put the ad row at position 3, 3 files at position 2, and 1 file at
        // position 0.
        if (files.size() >= 4) {
            if (position == 3) {
                return 100;
            } else {
                return 200;
            }
        }
        else if (files.size() == 1) {
            return 100;
        }
        else if (files.size() == 2) {
            if (position == files.size() - 1) {
                return 100;
            }
            else return 200;
        }
        else if (files.size() == 3) {
            if (position == files.size() - 1) {
                return 100;
            }
            else return 200;
        }
        // Reached only for an empty list, where getItemCount is 0 and no position is ever bound.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AudioFileDetail file = files.get(position);

        // The stored recorder folder, or DefaultValues.DEFAULT_LOCATION when none is saved, has
        // the file name appended with no separator added, so the folder value has to end with one;
        // the path feeds only the size column.
        String filePath = Hawk.get("location_of_recorder", DefaultValues.DEFAULT_LOCATION) + file.getFileName();

        switch (holder.getItemViewType()) {
            case 100:
                AdFileViewHolder adFileViewHolder = (AdFileViewHolder) holder;

                // Odd positions get the bc drawable and even ones a solid dark colour, giving
                // alternating stripes; both branches set a background because a recycled holder
                // keeps its previous one.
                if (position %2 != 0){
                    adFileViewHolder.container.setBackgroundResource(R.drawable.bc);
                } else {adFileViewHolder.container.setBackgroundColor(Color.parseColor("#0e0e0e"));}

                // Both icons are set on every bind, so a recycled row never shows play and pause
                // together or keeps the state of an earlier item.
                if (file.isClicked()) {
                    adFileViewHolder.playIcon.setVisibility(View.GONE);
                    adFileViewHolder.pauseIcon.setVisibility(View.VISIBLE);
                } else {
                    adFileViewHolder.playIcon.setVisibility(View.VISIBLE);
                    adFileViewHolder.pauseIcon.setVisibility(View.GONE);
                }

                adFileViewHolder.nameText.setText(file.getFileName() + "");
                adFileViewHolder.durationText.setText(TimeFormatter.formatDuration(file.getTimeDuration()));
                adFileViewHolder.createdText.setText(TimeFormatter.formatDate(file.getTimeCreate()));
                // The size comes from the file on disk at bind time, not from the AudioFileDetail.
                adFileViewHolder.sizeText.setText(FileSizeFormatter.formatSize(new File(filePath)));

                // The listener gets the position captured when this row was bound.
                adFileViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });

                adFileViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemMenuClick(position, adFileViewHolder.moreButton);
                    }
                });

                //ad in list
                boolean isShow = AdHelper.isAdEnabled(context, "ad_file_list");

                // The ad slot is shown or hidden on every bind according to the ad_file_list
                // setting, so a recycled ad row does not keep a stale visibility.
                if (isShow) {
                    adFileViewHolder.adContainer.setVisibility(View.VISIBLE);
                    AdHelper.showAd(context, "ad_file_list", adFileViewHolder.adContainer, R.layout.ar);
                } else adFileViewHolder.adContainer.setVisibility(View.GONE);

                break;
            case 200:
                // Mirrors the ad branch except that there is no ad slot, so a change to row
                // binding has to be made in both branches to keep the two row types alike.
                FileViewHolder fileViewHolder = (FileViewHolder) holder;

                if (position %2 != 0){
                    fileViewHolder.container.setBackgroundResource(R.drawable.bc);
                } else {fileViewHolder.container.setBackgroundColor(Color.parseColor("#0e0e0e"));}

                if (file.isClicked()) {
                    fileViewHolder.playIcon.setVisibility(View.GONE);
                    fileViewHolder.pauseIcon.setVisibility(View.VISIBLE);
                } else {
                    fileViewHolder.playIcon.setVisibility(View.VISIBLE);
                    fileViewHolder.pauseIcon.setVisibility(View.GONE);
                }

                fileViewHolder.nameText.setText(file.getFileName() + "");
                fileViewHolder.durationText.setText(TimeFormatter.formatDuration(file.getTimeDuration()));
                fileViewHolder.createdText.setText(TimeFormatter.formatDate(file.getTimeCreate()));
                fileViewHolder.sizeText.setText(FileSizeFormatter.formatSize(new File(filePath)));

                fileViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });

                fileViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemMenuClick(position, fileViewHolder.moreButton);
                    }
                });

                break;
        }

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Holds the views of a plain row, each looked up once by id when the holder is created.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        TextView createdText, durationText, sizeText, nameText;
        ImageView playIcon, pauseIcon, moreButton;
        LinearLayout container;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.j1);
            sizeText = itemView.findViewById(R.id.j3);
            durationText = itemView.findViewById(R.id.jm);
            createdText = itemView.findViewById(R.id.jl);
            playIcon = itemView.findViewById(R.id.d1);
            pauseIcon = itemView.findViewById(R.id.cz);
            container = itemView.findViewById(R.id.dz);
            moreButton = itemView.findViewById(R.id.cp);
        }
    }

    /**
     * Uses the same view ids as FileViewHolder plus ff for the ad container, so layout b2 has to
     * contain all of them for binding to find its views.
     */
    public class AdFileViewHolder extends RecyclerView.ViewHolder {
        TextView createdText, durationText, sizeText, nameText;
        ImageView playIcon, pauseIcon, moreButton;
        LinearLayout container;

        RelativeLayout adContainer;

        public AdFileViewHolder(View itemView) {
            super(itemView);

            createdText = itemView.findViewById(R.id.jl);
            durationText = itemView.findViewById(R.id.jm);
            sizeText = itemView.findViewById(R.id.j3);
            nameText = itemView.findViewById(R.id.j1);
            pauseIcon = itemView.findViewById(R.id.cz);
            playIcon = itemView.findViewById(R.id.d1);
            moreButton = itemView.findViewById(R.id.cp);
            container = itemView.findViewById(R.id.dz);

            adContainer = itemView.findViewById(R.id.ff);
        }
    }

    /**
     * Implemented by the list's owner: onItemClick handles a tap on the row, and onItemMenuClick
     * handles the more button, which is passed along with the position.
     */
    public interface ItemListener {
        void onItemClick(int position);
        void onItemMenuClick(int position, ImageView moreButton);
    }
}
