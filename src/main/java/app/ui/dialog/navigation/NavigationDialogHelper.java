/*
 * Static helper that builds and shows a list dialog of navigation app names. It keeps the last
 * dialog in a static field so that dismiss can close it from anywhere.
 */
package app.ui.dialog.navigation;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.util.dialog.BottomDialogListAdapter;

import java.util.List;

public class NavigationDialogHelper {
    /**
     * Holds only the most recent dialog; each showNavigationDialog call replaces it.
     */
    private static NavigationDialog dialog;

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static Dialog showNavigationDialog(final Activity context, boolean cancel, final List<String> navigationAppList, final BottomDialogListAdapter.OnDialogItemClickListener dialogCallBack) {
        dialog = new NavigationDialog(context);
        dialog.setCancelable(!cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        // The content view is set right away so the RecyclerView can be looked up before show. The
        // rows come from BottomDialogListAdapter, which receives the item-click callback.
        dialog.setContentView(R.layout.dialog_select_common);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_navigation);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        BottomDialogListAdapter bottomButtonDialogAdapter = new BottomDialogListAdapter(context, navigationAppList, dialogCallBack);
        recyclerView.setAdapter(bottomButtonDialogAdapter);

        dialog.show();
        return dialog;

    }

}
