/*
 * Collects a new content entry and sends it through AddContentPresenter: name, description,
 * website, phone, a category and sub-category, a photo and a map location. The activity acts as
 * the presenter's view. It asks for categories on start, fills the spinners in onSetCat and
 * onSetSubCat, and shows the reply text in onPostContent. The photo reaches newImage from the
 * camera or gallery via onActivityResult. The location reaches location and address from
 * LocationPickerDialog. validasi requires all of these before it encodes the photo as base64 and
 * posts.
 */
package app.prineria.mcity.acehbarat.activity.addcontent;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.dialog.ImagePickerDialog;
import app.prineria.mcity.acehbarat.dialog.LocationPickerDialog;
import app.prineria.mcity.acehbarat.extend.mCityPermissionActivity;
import app.prineria.mcity.acehbarat.model.SubCatModel;

import com.prineria.ggfw.Activity.Interfaces.PermissionResultInterface;
import com.prineria.ggfw.utils.AlertDialogBuilder;
import com.prineria.ggfw.utils.GGFWUtil;
import com.prineria.ggfw.utils.Log;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddContentActivity extends mCityPermissionActivity implements AddContentView.View, View.OnClickListener {
    /**
     * onActivityResult uses these request codes to tell a gallery pick from a camera shot, so they
     * only need to differ from each other.
     */
    private static final int GALLERY_REQ_CODE = 10;
    private static final int CAMERA_REQ_CODE = 20;
    AddContentPresenter addContentPresenter;
    LinearLayout layAddPhoto, layAddLocation;
    TextView tvLocation;
    Button btnBagikan;
    EditText etNama, etWeb, etTelp, etDesc;
    ImageView ivThumbhBerita;
    LocationPickerDialog locationPickerDialog;
    /**
     * location, address and newImage are cleared whenever their picker is opened, and validasi
     * refuses to post while any of them is missing.
     */
    LatLng location;
    String img64, address, cameraFilePath, idCat;
    Spinner spCat, spSubCat;
    Bitmap newImage;
    /**
     * subCatModels and subCat are filled in the same order, so sub-category spinner position i
     * refers to subCatModels.get(i).
     */
    ArrayList<SubCatModel> subCatModels;
    List<String> subCat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_content);

        addContentPresenter = new AddContentPresenter(this, this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);

        toolbar.setNavigationOnClickListener(view -> {
            AddContentActivity.this.finish();
        });

        layAddPhoto = findViewById(R.id.lay_add_photo);
        layAddLocation = findViewById(R.id.btn_pick_location);
        etNama = findViewById(R.id.et_nama_konten);
        etWeb = findViewById(R.id.et_web_konten);
        etTelp = findViewById(R.id.et_telp_kontent);
        etDesc = findViewById(R.id.et_deskripsi_konten);
        tvLocation = findViewById(R.id.tv_lokasi_konten);
        ivThumbhBerita = findViewById(R.id.iv_thumb_konten);
        btnBagikan = findViewById(R.id.btn_bagikan_konten);

        layAddPhoto.setOnClickListener(this);
        layAddLocation.setOnClickListener(this);
        btnBagikan.setOnClickListener(this);
        spCat = findViewById(R.id.spinner_cat);
        spSubCat = findViewById(R.id.spinner_sub_cat);
        // This asks the presenter for the category list. The category spinner gets its adapter
        // later, in onSetCat.
        addContentPresenter.setCat();

        spCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each of the first three category positions maps to a fixed id passed to
                // setSubCat; for example, position 1 requests "1" and position 2 requests "7".
                // Positions past 2 change nothing and leave the previous sub-category list in
                // place.
                switch (i) {
                    case 0:
                        addContentPresenter.setSubCat("4");
                        break;
                    case 1:
                        addContentPresenter.setSubCat("1");
                        break;
                    case 2:
                        addContentPresenter.setSubCat("7");
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spSubCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This indexes the model list built in onSetSubCat. The spinner only has items
                // once that adapter is set, so the list exists by the time a selection arrives.
                idCat = subCatModels.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onSetCat(List<String> list) {
        // The same spinner_item layout serves both the closed spinner and its dropdown rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, list);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spCat.setAdapter(adapter);
    }

    @Override
    public void onSetSubCat(ArrayList<SubCatModel> subCatModelArrayList) {
        // Fresh lists are made on each call, so a category change replaces the sub-categories
        // instead of appending to them.
        subCatModels = new ArrayList<>();
        subCat = new ArrayList<>();
        for (SubCatModel s : subCatModelArrayList) {
            subCatModels.add(s);
        }
        for (int i = 0; i < subCatModelArrayList.size(); i++) {
            subCat.add(subCatModelArrayList.get(i).getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, subCat);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spSubCat.setAdapter(adapter);
    }

    @Override
    public void onPostContent(String message) {
        // Shows the presenter's message in a dialog whose two buttons only dismiss it.
        new AlertDialogBuilder(this, message, "Ok", new AlertDialogBuilder.OnAlertDialog() {
            @Override
            public void onPositiveButton(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeButton(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id among the three views registered as click listeners in onCreate.
        switch (view.getId()) {
            case R.id.lay_add_photo:
                addPhoto();
                break;
            case R.id.btn_pick_location:
                addLocation();
                break;
            case R.id.btn_bagikan_konten:
                validasi();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first problem: name, description, website,
     * phone, then photo, location and address together. A field with empty text gets an error and
     * the focus. A field holding only spaces passes, since only the exact empty string is
     * rejected.
     */
    private void validasi() {
        if (etNama.getText().toString().equals("")) {
            etNama.setError("Wajib Diisi");
            etNama.requestFocus();
        } else if (etDesc.getText().toString().equals("")) {
            etDesc.setError("Wajib Diisi");
            etDesc.requestFocus();
        } else if (etWeb.getText().toString().equals("")) {
            etWeb.setError("Wajib Diisi");
            etWeb.requestFocus();
        } else if (etTelp.getText().toString().equals("")) {
            etTelp.setError("Wajib Diisi");
            etTelp.requestFocus();
        } else if (newImage == null || location == null || TextUtils.isEmpty(address)) {
            new AlertDialogBuilder(this, "Pilih gambar dan lokasi", "Ok", new AlertDialogBuilder.OnAlertDialog() {
                @Override
                public void onPositiveButton(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onNegativeButton(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            // The bitmap is converted to base64 only after every check has passed. The text fields
            // go to the presenter together with the coordinates, split into latitude and
            // longitude.
            img64 = GGFWUtil.convertToBase64(newImage);
            addContentPresenter.setPostContent(location.latitude, location.longitude, img64, etDesc.getText().toString(), etNama.getText().toString(), address, idCat, etWeb.getText().toString(), etTelp.getText().toString());
        }
    }


    private void addLocation() {
        // The previous pick is cleared first, so closing the dialog without a new choice leaves
        // validasi blocking the post.
        location = null;
        address = "";
        // The dialog is created once and reused on later taps. Its callback writes the picked
        // point and the address text into the fields.
        if (locationPickerDialog == null) {
            locationPickerDialog = new LocationPickerDialog(this, getSupportFragmentManager(), (location, pickedAddress) -> {
                tvLocation.setText(pickedAddress);
                address = pickedAddress;
                // The this. prefix is needed because the lambda's location parameter hides the
                // field.
                this.location = location;
            });
            locationPickerDialog.show();
        } else {
            locationPickerDialog.show();
        }
        Log.DEBUG("cocote : " + address);
    }

    private void addPhoto() {
        // The image is dropped first, so a cancelled pick leaves no image and validasi asks for
        // one again.
        newImage = null;
        ImagePickerDialog imagePickerDialog = new ImagePickerDialog(this, new ImagePickerDialog.OnDialogImagePicker() {
            @Override
            public void onCameraClick() {
                // When storage permission is already held, the camera starts at once. Otherwise
                // the same steps run inside permissionGranted after the request is answered.
                if (isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // createImageFile runs while the extra is built, before the camera starts,
                        // so cameraFilePath is set by the time the result returns. FileProvider
                        // needs this authority to match a provider declared by the app. If
                        // creating the file throws an IOException, only a stack trace is printed
                        // and the camera is not opened.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "app.prineria.mcity.acehbarat.provider", createImageFile()));
                        startActivityForResult(cameraIntent, CAMERA_REQ_CODE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResultInterface() {
                        @Override
                        public void permissionGranted() {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "app.prineria.mcity.acehbarat.provider", createImageFile()));
                                startActivityForResult(cameraIntent, CAMERA_REQ_CODE);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void permissionDenied() {
                            Toast.makeText(getContext(), "Fitur tidak bisa digunakan karena ijin akses tidak diberikan.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onFileManagerClick() {
                Intent photoIntent = new Intent(Intent.ACTION_PICK);
                photoIntent.setType("image/*");
                photoIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});

                startActivityForResult(photoIntent, GALLERY_REQ_CODE);
            }
        });
        imagePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled or failed pick changes nothing, so newImage stays
        // null as addPhoto left it.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case GALLERY_REQ_CODE:
                        if (data != null) {
                            try {
                                Uri selectedImage = data.getData();
                                // The full bitmap is decoded for the upload, while the thumbnail
                                // is shown straight from the URI.
                                newImage = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                                if (ivThumbhBerita != null) {
                                    ivThumbhBerita.setVisibility(View.VISIBLE);
                                    ivThumbhBerita.setImageURI(selectedImage);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    case CAMERA_REQ_CODE:
                        try {
                            // The camera writes into the file from createImageFile, so the bitmap
                            // is read back from the stored cameraFilePath and not from the result
                            // intent.
                            Uri cameraUri = Uri.parse(cameraFilePath);
                            newImage = MediaStore.Images.Media.getBitmap(getContentResolver(), cameraUri);
                            if (ivThumbhBerita != null) {
                                ivThumbhBerita.setVisibility(View.VISIBLE);
                                ivThumbhBerita.setImageURI(cameraUri);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }

    private File createImageFile() throws IOException {
        // The prefix is mCity_ plus a yyyyMMdd_HHmmss stamp, 21 characters in all. createTempFile
        // adds digits between the prefix and the .jpg suffix, so two shots taken in the same
        // second still get separate files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "mCity_" + timeStamp;
        // Files go under the public DCIM/camera folder. mkdirs creates the folder when it is
        // absent, and its result is ignored.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "camera");
        storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        cameraFilePath = "file://" + image.getAbsolutePath();
        return image;
    }
}
