// Replacement for the folder-chooser library's dialog (the library needs com.gu:option, which is
// not served). It opens at the stored recording folder, or its nearest existing parent, lists the
// folders under the current one, goes up with "..", into a folder with a tap, makes a new folder
// when the config allows, and reports the choice to its activity, which implements Listener.
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectoryChooser extends DialogFragment {
    private static final String UP = "..";
    private static final String NEW_FOLDER = "+ New folder";
    private File current;
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;

    public interface Listener {
        void onDirectorySelected(String dirPath);

        void onChooserDismissed();
    }

    public static DirectoryChooser create(ChooserConfig config) {
        DirectoryChooser chooser = new DirectoryChooser();
        Bundle arguments = new Bundle();
        arguments.putString("title", config.title);
        arguments.putBoolean("newFolderEnabled", config.newFolderEnabled);
        chooser.setArguments(arguments);
        return chooser;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        current = new File(Hawk.get("location_of_recorder", DefaultValues.DEFAULT_LOCATION));
        while (!current.isDirectory() && current.getParentFile() != null) {
            current = current.getParentFile();
        }
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = adapter.getItem(position);
                if (NEW_FOLDER.equals(item)) {
                    askNewFolder();
                } else {
                    open(UP.equals(item) ? current.getParentFile() : new File(current, item));
                }
            }
        });
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setView(list)
                .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ((Listener) getActivity()).onDirectorySelected(current.getPath());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ((Listener) getActivity()).onChooserDismissed();
                    }
                })
                .create();
        open(current);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        ((Listener) getActivity()).onChooserDismissed();
    }

    private void open(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        current = folder;
        List<String> names = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    names.add(child.getName());
                }
            }
        }
        Collections.sort(names);
        if (getArguments().getBoolean("newFolderEnabled")) {
            names.add(0, NEW_FOLDER);
        }
        if (folder.getParentFile() != null) {
            names.add(0, UP);
        }
        adapter.clear();
        adapter.addAll(names);
        dialog.setMessage(folder.getPath());
    }

    private void askNewFolder() {
        final EditText name = new EditText(getActivity());
        new AlertDialog.Builder(getActivity())
                .setTitle("New folder")
                .setView(name)
                .setPositiveButton("Create", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        File folder = new File(current, name.getText().toString().trim());
                        if (folder.mkdirs()) {
                            open(folder);
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
