package app.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvalor.ywb.engine.MyOnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import app.model.MediaItem;

/**
 * 从系统相册选择图片，结果以 MediaItem 列表回调
 */
public class PictureSelectorUtil {

    public void openGallery2(Context context, int maxCount, MyOnResultCallbackListener<MediaItem> listener) {
        PickFragment fragment = new PickFragment();
        fragment.maxCount = maxCount;
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "picture_selector").commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        fragment.startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
    }

    /** 接收相册结果的无界面Fragment */
    public static class PickFragment extends Fragment {
        int maxCount;
        MyOnResultCallbackListener<MediaItem> listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            List<MediaItem> items = new ArrayList<>();
            for (Uri uri : uris.subList(0, Math.min(uris.size(), maxCount))) items.add(new MediaItem(uri.toString(), sizeOf(uri)));
            if (listener != null) {
                if (items.isEmpty()) listener.onCancel();
                else listener.onResult(items);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private long sizeOf(Uri uri) {
            try (Cursor c = requireContext().getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (c != null && c.moveToFirst()) return c.getLong(0);
            } catch (Exception ignored) {
            }
            return 0;
        }
    }
}
