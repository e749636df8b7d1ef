/*
 * Opens the system image picker when the activity is created, turns the chosen image's content URI
 * into a file path, and hands that path to a screen chosen by boolean flags from the launching
 * intent. The flags are read once in onCreate and kept in fields, so onActivityResult can route
 * the result. On success the path goes to the target activity as a named extra and this screen
 * finishes. A cancel, an empty result or any exception sets RESULT_CANCELED and finishes.
 */
package com.cyrovo.android.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.cyrovo.android.utils.Log;

import java.io.File;

public class GalleryPickActivity extends AppCompatActivity {

    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final int     RESULT_SELECT_IMAGE = 100;
    public static final String EXTRA_IS_FOR_ADV = "EXTRA_IS_FOR_ADV";
    public static final String EXTRA_IS_FOR_CHANNEL_LOGO = "EXTRA_IS_FOR_CHANNEL_LOGO";
    public static final String EXTRA_IS_FOR_CHANNEL_COVER = "EXTRA_IS_FOR_CHANNEL_COVER";
    public static final String EXTRA_IS_FOR_CHANNEL_OWNER = "EXTRA_IS_FOR_CHANNEL_OWNER";
    private static final String     TAG        = "GalleryUtil";


    private File photoFile = null;
    private String mCurrentPhotoPath;

    private boolean isForAdv;
    private boolean isForChannelLogo;
    private boolean isForChannelCover;
    private boolean isForChannelOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i;

        Intent extraIntent = getIntent();
        // Each flag is false when its extra is absent, and together they decide the routing in
        // onActivityResult.
        isForAdv = extraIntent.getBooleanExtra(EXTRA_IS_FOR_ADV, false);
        isForChannelLogo = extraIntent.getBooleanExtra(EXTRA_IS_FOR_CHANNEL_LOGO, false);
        isForChannelCover = extraIntent.getBooleanExtra(EXTRA_IS_FOR_CHANNEL_COVER, false);
        isForChannelOwner = extraIntent.getBooleanExtra(EXTRA_IS_FOR_CHANNEL_OWNER, false);

        try {

            // ACTION_PICK on the external images collection lets the user choose one image and
            // returns its content URI as the result data.
            i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_SELECT_IMAGE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SELECT_IMAGE:
                // A cancelled pick, a missing intent or an intent without a URI skips the try
                // block and reaches the cancel lines after it.
                if (resultCode == RESULT_OK && null != data && data.getData()!=null) {
                    try{
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Only the DATA column is requested, which holds the file path; a null cursor
                    // would throw at moveToFirst and end in the catch below.
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                    final String picturePath;
                    // The finally closes the cursor even if reading the column throws.
                    try {
                        picturePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }

                    // Flags are tested in this order and the first true one wins, so with both
                    // logo and cover set only EXTRA_FILE_IMAGE_LOGO_FOR_CHANNEL is sent. CLEAR_TOP
                    // clears activities above an existing instance of the target.
                    if (isForAdv) {
                        Intent myIntent = new Intent(GalleryPickActivity.this, AdvShowAuctionsActivity.class);
                        myIntent.putExtra("EXTRA_FILE_IMAGE_FOR_ADV", picturePath);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();


                    } else if (isForChannelLogo) {
                        Intent myIntent = new Intent(GalleryPickActivity.this, EditYourChannelActivity.class);
                        myIntent.putExtra("EXTRA_FILE_IMAGE_LOGO_FOR_CHANNEL", picturePath);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();

                    } else if(isForChannelCover){
                        Intent myIntent = new Intent(GalleryPickActivity.this, EditYourChannelActivity.class);
                        myIntent.putExtra("EXTRA_FILE_IMAGE_COVER_FOR_CHANNEL", picturePath);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                    } else if(isForChannelOwner){
                        Intent myIntent = new Intent(GalleryPickActivity.this, EditYourChannelActivity.class);
                        myIntent.putExtra("EXTRA_FILE_IMAGE_OWNER_FOR_CHANNEL", picturePath);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                    }
                    // Leaving the switch here skips the cancel lines below; if no flag is set, no
                    // activity is started and no result is set.
                    break;
                    }catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while resolving or routing is reported to the caller as
                        // RESULT_CANCELED with an empty intent.
                        Intent returnFromGalleryIntent = new Intent();
                        setResult(RESULT_CANCELED, returnFromGalleryIntent);
                        finish();
                        break;
                    }
                }

                Log.i(TAG, "RESULT_CANCELED");
                Intent returnFromGalleryIntent = new Intent();
                setResult(RESULT_CANCELED, returnFromGalleryIntent);
                finish();

                break;

            default:
                break;
        }
    }
}
