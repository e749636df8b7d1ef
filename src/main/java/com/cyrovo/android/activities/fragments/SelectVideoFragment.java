/*
 * Lets the user choose a video either from a gallery picker or by recording it with
 * MaterialCamera, then hands the file to VideoEditorActivity. Both actions first check storage
 * permissions. When one is missing, the chosen action is remembered in requestedOperation and
 * rerun from onRequestPermissionsResult once the permission is granted. Finished picks and
 * recordings come back through onActivityResult, where gallery files must have an .mp4 or .mov
 * name and recordings pass straight on. The EXTRA_IS_FOR_ADV argument read at creation is
 * forwarded unchanged to the editor.
 */
package com.cyrovo.android.activities.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.afollestad.materialcamera.MaterialCamera;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.VideoEditorActivity;
import com.cyrovo.android.utils.Utility;
import com.cyrovo.android.views.CameraPreview;
import com.cyrovo.android.views.videoeditor.utils.FileUtils;

import java.io.File;

public class SelectVideoFragment extends BaseMenuFragment {
    //Request Code
    private static final int REQUEST_VIDEO_TRIMMER = 0x01;
    /**
     * Result code for MaterialCamera recordings, told apart from gallery picks in
     * onActivityResult.
     */
    private static final int CAMERA_RQ = 6969;
    /**
     * The two storage permission codes are handled identically and only record which prompt was
     * shown.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    private CameraPreview mPreview;
    /**
     * Which action to resume after a permission grant; it defaults to the gallery and is
     * overwritten at the start of each action.
     */
    private OPARATION requestedOperation = OPARATION.PICK_FROM_GALLERY;
    /**
     * Stays false unless the arguments set EXTRA_IS_FOR_ADV.
     */
    private boolean isForAdv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isForAdv = bundle.getBoolean("EXTRA_IS_FOR_ADV");
        }
        View view = inflater
                .inflate(R.layout.fragment_select_video, container, false);
        FrameLayout preview = (FrameLayout) view.findViewById(R.id.camera_preview);
        View ibGallery = view.findViewById(R.id.ui_element_galleryButton);
        if (ibGallery != null) {
            ibGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickFromGallery();
                }
            });
        }

        View ibRecord = view.findViewById(R.id.ui_element_cameraButton);
        if (ibRecord != null) {
            ibRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideoCapture();
                }
            });
        }
        // A CameraPreview is placed in the camera_preview frame each time the view is built.
        mPreview = new CameraPreview(getActivity());
        preview.addView(mPreview);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void openVideoCapture() {
        // Permissions are checked one at a time, read first and then write. Each grant reruns this
        // method, so a user missing both sees two prompts: read request 101 is granted, the method
        // reruns, write request 102 is granted, it reruns again and the camera starts.
        requestedOperation = OPARATION.RECORD_FROM_CAMERA;
        //Permessi per la capture
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale),
                    REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
        } else {
            File saveFolder;
            saveFolder = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Cyrovo");

            // mkdirs returns false when the folder already exists, so its result is ignored and
            // existence is checked instead; a folder that still does not exist throws.
            saveFolder.mkdirs();

            if (!saveFolder.exists()) {
                throw new RuntimeException("Unable to create save directory, make sure WRITE_EXTERNAL_STORAGE permission is granted.");
            }

            float RATIO_16_9 = (16f / 9f);
            MaterialCamera materialCamera = new MaterialCamera(this);
            // Recordings are saved into that folder. autoSubmit(false) with allowRetry(true) lets
            // the user review and retake before confirming, and the confirmed file comes back
            // under CAMERA_RQ. The preferred format is 720 pixels high at 16:9, about 1.78, at 24
            // frames per second, with the rear camera first and audio on.
            materialCamera
                    .allowRetry(true)
                    .autoSubmit(false)
                    .saveDir(saveFolder)
                    .primaryColorAttr(R.attr.colorPrimary)
                    .showPortraitWarning(false)
                    .defaultToFrontFacing(false)
                    .retryExits(false)
                    .restartTimerOnRetry(false)
                    .continueTimerInPlayback(false)
                    .videoEncodingBitRate(2048000)
                    .audioEncodingBitRate(50000)
                    .videoFrameRate(24)
                    .qualityProfile(5)
                    .videoPreferredHeight(720)
                    .videoPreferredAspect(RATIO_16_9)
                    .iconRecord(R.drawable.mcam_action_capture)
                    .iconStop(R.drawable.mcam_action_stop)
                    .iconFrontCamera(R.drawable.mcam_camera_front)
                    .iconRearCamera(R.drawable.mcam_camera_rear)
                    .iconPlay(R.drawable.evp_action_play)
                    .iconPause(R.drawable.evp_action_pause)
                    .iconRestart(R.drawable.evp_action_restart)
                    .labelRetry(R.string.mcam_retry)
                    .labelConfirm(R.string.mcam_use_video)
                    .audioDisabled(false)
                    .primaryColorRes(R.color.app_colors_camera)
                    .start(CAMERA_RQ);
        }
    }

    private void pickFromGallery() {
        // Only read access is needed to pick an existing file, so this path never asks for write
        // permission.
        requestedOperation = OPARATION.PICK_FROM_GALLERY;
        //Permission for internal storage
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            Intent intent = new Intent();
            intent.setTypeAndNormalize("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The chooser lists apps that can return an openable video, and its result arrives
            // under REQUEST_VIDEO_TRIMMER.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_video)), REQUEST_VIDEO_TRIMMER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            //Seleziona un file dal gallery
            if ((requestCode == REQUEST_VIDEO_TRIMMER)) {
                Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    // The content URI is resolved to a file path because the extension check works
                    // on that path, and startTrimActivity passes a path to the editor.
                    String realUriFileName = FileUtils.getPath(getActivity(), selectedUri);
                    if (Utility.checkEndsWith(realUriFileName, ".mp4") ||
                            Utility.checkEndsWith(realUriFileName, ".mov")) {
                        // Gallery videos go to the editor with trimming on, while a camera
                        // recording below is passed with trimming off.
                        startTrimActivity(selectedUri, true);
                    } else {
                        showErrorMessage(getString(R.string.video_format_not_valid));
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == CAMERA_RQ) {
                Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    startTrimActivity(selectedUri, false);
                } else {
                    Toast.makeText(getActivity(), R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (data != null) {
            // A result that is not OK may carry an exception under mcam_error, which is printed
            // and shown as a long toast; a result without that extra does nothing.
            Exception e = (Exception) data.getSerializableExtra("mcam_error");
            if (e != null) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The editor receives the resolved file path, the trim flag and the advertising flag as
     * extras.
     */
    private void startTrimActivity(@NonNull Uri uri, boolean doTrim) {
        Intent intent = new Intent(getActivity(), VideoEditorActivity.class);
        intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(getActivity(), uri));
        intent.putExtra("EXTRA_DO_TRIM", doTrim);
        intent.putExtra("EXTRA_IS_FOR_ADV", isForAdv);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_WRITE_ACCESS_PERMISSION:
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION: {
                // If the result is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestedOperation.equals(OPARATION.PICK_FROM_GALLERY)) {
                        pickFromGallery();
                    } else {
                        openVideoCapture();
                    }
                } else {
                    // Permission denied
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public int getPageTitleResId() {
        return R.string.activity_title_menu;
    }

    /**
     * The two actions that a permission grant can resume.
     */
    private enum OPARATION {
        PICK_FROM_GALLERY,
        RECORD_FROM_CAMERA
    }
}
