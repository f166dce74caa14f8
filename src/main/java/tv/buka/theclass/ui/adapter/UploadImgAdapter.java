/*
 * Shows a two-option dialog, starts the camera or the gallery for a result, and turns the returned
 * picture into a File that UploadImgProtocol sends. takePhoto keeps the target file in
 * mCameraFile, so onActivityResult must reach the same instance that started the request. The
 * album path instead reads the file path from the media store. A progress dialog covers the upload
 * and is dismissed on success and on failure.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import rx.functions.Action2;

import tv.buka.theclass.R;
import tv.buka.theclass.protocol.UploadImgProtocol;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.FileUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

/**
 * Takes or picks one picture and uploads it. Mode 1 uploads a teacher certificate, any other mode
 * an avatar-type image. The screen that owns this must hand its onActivityResult on; the callback
 * gets the uploaded picture's url and the mode.
 */
public class UploadImgAdapter {
    /**
     * The two request codes let onActivityResult tell the sources apart, so they must differ from
     * any other request code the owning activity uses.
     */
    private static final int REQUEST_CAMERA = 300;
    private static final int REQUEST_ALBUM = 301;

    private final Activity mActivity;
    private final int mMode;
    private final Action2<String, Integer> mOnUploaded;
    /**
     * Set by takePhoto before the camera starts and read when its result comes back; it is null
     * until a photo has been requested.
     */
    private File mCameraFile;

    public UploadImgAdapter(Activity activity, int mode, Action2<String, Integer> onUploaded) {
        mActivity = activity;
        mMode = mode;
        mOnUploaded = onUploaded;
    }

    public void showDialog() {
        new AlertDialogWrapper(mActivity).hideButtons()
                .option1(R.string.take_photo).option1OnClick(option -> takePhoto())
                .option2(R.string.pick_photo).option2OnClick(option -> pickPhoto());
    }

    private void takePhoto() {
        mCameraFile = FileUtil.getTempMediaFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its picture to this uri, so on REQUEST_CAMERA the file kept in
        // mCameraFile is uploaded and the result intent is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getContentUri(mCameraFile));
        mActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Results of other requests, and cancelled ones, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            upload(mCameraFile);
        } else if (requestCode == REQUEST_ALBUM) {
            // data.getData() is the picked image's content uri; getPath turns it into a file path
            // on disk.
            upload(new File(getPath(data.getData())));
        }
    }

    private String getPath(Uri uri) {
        // Asks the media store for the DATA column of the row behind the uri and reads the first
        // row's path; try-with-resources closes the cursor after the read.
        try (Cursor cursor = mActivity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private void upload(File file) {
        final ProgressDialog pd = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.uploading));
        UploadImgProtocol.UploadType type = mMode == 1 ? UploadImgProtocol.UploadType.TEACHER_CERTIFICATE
                : UploadImgProtocol.UploadType.HEAD_IMG;
        // On success the dialog closes before the callback gets the url together with the mode, so
        // the owner can tell a certificate from a head image; on error the dialog closes and the
        // throwable is shown as a toast.
        new UploadImgProtocol(type, file).execute(url -> {
            pd.dismiss();
            mOnUploaded.call(url, mMode);
        }, throwable -> {
            pd.dismiss();
            ToastUtil.showToast(throwable);
        });
    }
}
