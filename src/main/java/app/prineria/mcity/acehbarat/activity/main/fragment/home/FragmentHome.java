/*
 * Builds the home screen: a featured carousel, a nearby list, a weather header and a menu grid the
 * user can rearrange in a bottom sheet. onCreateView binds the views and asks HomePresenter for
 * each data set. The presenter answers through the HomeView.View callbacks onFeature, onNearby,
 * onWeather and onMenu, which fill the lists and hide the shimmer placeholders. The menu lives in
 * two lists, each shown by two adapters, plus snapshot copies of both. Edits move items between
 * the two lists, and collapsing the sheet either keeps the edits or restores the snapshots,
 * depending on the SAVE flag that editMenu sets.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.category.CategoryActivity;
import app.prineria.mcity.acehbarat.activity.detaildestination.DetailDestinationActivity;
import app.prineria.mcity.acehbarat.activity.gallery.GalleryActivity;
import app.prineria.mcity.acehbarat.activity.login.LoginActivity;
import app.prineria.mcity.acehbarat.activity.mapexplore.MapExploreActivity;
import app.prineria.mcity.acehbarat.activity.notif.NotifActivity;
import app.prineria.mcity.acehbarat.adapter.AdapterFeature;
import app.prineria.mcity.acehbarat.adapter.AdapterNearbyHome;
import app.prineria.mcity.acehbarat.adapter.MenuAdapter;
import app.prineria.mcity.acehbarat.adapter.MenuAddAdapter;
import app.prineria.mcity.acehbarat.adapter.MenuOtherAdapter;
import app.prineria.mcity.acehbarat.adapter.MenuRemoveAdapter;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.DefaultMenu;
import app.prineria.mcity.acehbarat.model.FeatureModel;
import app.prineria.mcity.acehbarat.model.NearbyAllModel;
import app.prineria.mcity.acehbarat.model.WeatherModel;
import app.prineria.mcity.acehbarat.util.ItemClick;
import app.prineria.mcity.acehbarat.util.Utillity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.prineria.ggfw.utils.GGFWUtil;
import com.prineria.ggfw.utils.Log;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class FragmentHome extends Fragment implements HomeView.View{
    /**
     * Dimming cover behind the bottom sheet. It shows while the sheet is dragged or expanded and
     * is hidden again when the sheet collapses.
     */
    private View layout;
    private RecyclerView rvFeature;
    private ShimmerFrameLayout shiFeature;
    private RecyclerView rvNearby;
    private ShimmerFrameLayout shiNearby;
    private TextView nearbyAll;
    private RelativeLayout rlNearby;
    /**
     * rv_menu is the grid on the home page and rv_menu_bottom is its copy inside the sheet. Both
     * use menuAdapter over e_menus.
     */
    private RecyclerView rv_menu, rv_menu_bottom;
    /**
     * Edit-mode view of e_menus. Tapping an item here moves it into e_menus_other.
     */
    private RecyclerView rv_menu_remove;
    /**
     * rv_menu_other lists e_menus_other outside edit mode. rv_menu_add shows the same list in edit
     * mode, where tapping adds the item to the main menu.
     */
    private RecyclerView rv_menu_other, rv_menu_add;
    private MenuAdapter menuAdapter;
    private MenuRemoveAdapter menuRemoveAdapter;
    private MenuOtherAdapter menuOtherAdapter;
    private MenuAddAdapter menuAddAdapter;
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView txtTemp, txtDate, txtDetWea;
    private ImageView img_weather, ivNotif;
    private ShimmerFrameLayout shiMenu;
    private Button btnEdit;

    private HomePresenter homePresenter;
    private AdapterFeature adapterFeature;
    private ArrayList<FeatureModel> featureModels;
    private AdapterNearbyHome adapterNearbyHome;
    private ArrayList<NearbyAllModel> nearbyAllModels;

    /**
     * User position, read from preferences once in onCreateView and passed to the nearby and
     * weather requests.
     */
    private double lat, lng;

    /**
     * Main menu entries. The last entry opens the bottom sheet, and the add and remove handlers
     * keep that entry in last place.
     */
    ArrayList<DefaultMenu> e_menus = new ArrayList<>();
    /**
     * Snapshot copies taken when the menu loads or a save is accepted, and restored by checkSave
     * on cancel. They must be separate ArrayList objects, because checkSave clears e_menus before
     * copying from e_menus_old.
     */
    ArrayList<DefaultMenu> e_menus_old = new ArrayList<>();
    /**
     * Entries that are not on the main menu. This list backs both menuOtherAdapter and
     * menuAddAdapter.
     */
    ArrayList<DefaultMenu> e_menus_other = new ArrayList<>();
    ArrayList<DefaultMenu> e_menus_other_old = new ArrayList<>();
    /**
     * When EDIT is true the button offers to start editing. When it is false, edit mode is on and
     * the button saves. SAVE tells checkSave whether a collapse keeps the edits.
     */
    private boolean EDIT = true;
    private boolean SAVE = false;
    /**
     * Adds stop once e_menus holds this many entries, and a save is accepted only at exactly this
     * size, trailing entry included.
     */
    private int MAX_SIZE = 8;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_home, container, false);
        homePresenter = new HomePresenter(getContext(), this);

        // Both preferences must hold numeric strings by the time this view is created, since
        // parseDouble throws otherwise.
        lat = Double.parseDouble(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarat_user_location_latitude"));
        lng = Double.parseDouble(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarat_user_location_longitude"));

        rvFeature = mView.findViewById(R.id.rv_slideshow);
        shiFeature = mView.findViewById(R.id.shimmer_placeholder);

        rvNearby = mView.findViewById(R.id.rv_nearby);
        shiNearby = mView.findViewById(R.id.shimmer_placeholder_nearby);
        nearbyAll = mView.findViewById(R.id.text_nearby_all);
        rlNearby = mView.findViewById(R.id.wrapper_slide_nearby);

        rv_menu = mView.findViewById(R.id.menu_recycler);
        rv_menu_bottom = mView.findViewById(R.id.menu_recycler_bottom);
        rv_menu_remove = mView.findViewById(R.id.menu_recycler_bottom_remove);
        rv_menu_other = mView.findViewById(R.id.menu_recycler_bottom_other);
        rv_menu_add = mView.findViewById(R.id.menu_recycler_bottom_other_add);
        shiMenu = mView.findViewById(R.id.shimmer_placeholder_menu);
        bottomSheetBehavior = BottomSheetBehavior.from(mView.findViewById(R.id.bottomSheetLayout));
        btnEdit = mView.findViewById(R.id.btn_edit_menu);
        layout = mView.findViewById(R.id.lay_cover_content);
        layout.setVisibility(View.INVISIBLE);

        // Each list drives two adapters, so any change to e_menus or e_menus_other must notify
        // both adapters built on it, as the touch handlers below do.
        menuAdapter = new MenuAdapter(e_menus);
        menuRemoveAdapter = new MenuRemoveAdapter(getContext(), e_menus);
        menuOtherAdapter = new MenuOtherAdapter(e_menus_other);
        menuAddAdapter = new MenuAddAdapter(e_menus_other);

        rv_menu.setHasFixedSize(true);
        rv_menu.setAdapter(menuAdapter);
        rv_menu_bottom.setHasFixedSize(true);
        rv_menu_bottom.setAdapter(menuAdapter);
        rv_menu_remove.setHasFixedSize(true);
        rv_menu_remove.setAdapter(menuRemoveAdapter);
        rv_menu_other.setHasFixedSize(false);
        rv_menu_other.setAdapter(menuOtherAdapter);
        rv_menu_add.setHasFixedSize(false);
        rv_menu_add.setAdapter(menuAddAdapter);

        txtTemp = mView.findViewById(R.id.temp);
        txtDate = mView.findViewById(R.id.date);
        txtDetWea = mView.findViewById(R.id.detail_weather);
        img_weather = mView.findViewById(R.id.weather_icon);

        ivNotif = mView.findViewById(R.id.img_notif);

        // The three requests go through the presenter, and their results arrive in onFeature,
        // onNearby and onWeather.
        loadFeature();
        loadNearby();
        loadWeather();

        // The four keys that cekMenu reads are removed just before it runs. If removal leaves them
        // empty, cekMenu takes its setMenu(true) branch and the menu comes from the presenter
        // rather than from stored JSON.
        GGFWUtil.removeStringFromSP(getContext(), "main menu");
        GGFWUtil.removeStringFromSP(getContext(), "menu other");
        GGFWUtil.removeStringFromSP(getContext(), "main menu old");
        GGFWUtil.removeStringFromSP(getContext(), "menu other old");
        cekMenu();

        rv_menu.addOnItemTouchListener(new ItemClick(getContext(), (view, position) -> {
            // The last grid cell opens the editing sheet instead of navigating. SAVE is cleared so
            // that a collapse without pressing save reverts the edits.
            if (position == e_menus.size()-1){
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                SAVE = false;
            } else
                goToMenu(e_menus.get(position));
        }));
        rv_menu_bottom.addOnItemTouchListener(new ItemClick(getContext(), (view, position) -> {
            // Inside the sheet the trailing entry is skipped by its name rather than its position,
            // and either of the two names is ignored.
            if (!e_menus.get(position).getMenuName().equalsIgnoreCase("more") && !e_menus.get(position).getMenuName().equalsIgnoreCase("lainnya"))
                goToMenu(e_menus.get(position));
        }));
        rv_menu_other.addOnItemTouchListener(new ItemClick(getContext(), (view, position) -> goToMenu(e_menus_other.get(position))));
        rv_menu_remove.addOnItemTouchListener(new ItemClick(getContext(), (view, position) -> {
            // Removal is refused for the trailing entry and when only one entry is left. Example:
            // with 8 entries, tapping position 2 copies that item to the end of e_menus_other and
            // leaves 7 in e_menus.
            if (position != e_menus.size()-1 && e_menus.size() != 1){
                // A new DefaultMenu is built from the item's fields, so the moved item is a
                // separate object from the one removed.
                e_menus_other.add(new DefaultMenu(e_menus.get(position).getMenuId(), e_menus.get(position).getMenuType(),
                        e_menus.get(position).getMenuName(), e_menus.get(position).getMenuIconUrl()));
                menuAddAdapter.notifyItemInserted(e_menus_other.size()-1);
                e_menus.remove(position);
                menuRemoveAdapter.notifyItemRemoved(position);
                // notifyItemRangeChanged rebinds the positions that shifted after the removal, and
                // the grid and other-list adapters get a full refresh.
                menuRemoveAdapter.notifyItemRangeChanged(position, e_menus.size());
                menuAdapter.notifyDataSetChanged();
                menuOtherAdapter.notifyDataSetChanged();
            }
        }));
        rv_menu_add.addOnItemTouchListener(new ItemClick(getContext(), (view, position) -> {
            // Adding is refused once e_menus reaches MAX_SIZE.
            if (e_menus.size() != MAX_SIZE){
                e_menus.add(new DefaultMenu(e_menus_other.get(position).getMenuId(), e_menus_other.get(position).getMenuType(),
                        e_menus_other.get(position).getMenuName(), e_menus_other.get(position).getMenuIconUrl()));
                menuRemoveAdapter.notifyItemInserted(e_menus.size()-1);
                // The new item is appended and then swapped with the previous last entry, so the
                // trailing entry stays last. Example: [A, B, more] plus C becomes [A, B, more, C],
                // and swapping indices 3 and 2 gives [A, B, C, more].
                Collections.swap(e_menus, e_menus.size()-1, e_menus.size()-2);
                menuRemoveAdapter.notifyItemMoved(e_menus.size()-1, e_menus.size()-2);
                menuAdapter.notifyDataSetChanged();
                // After copying, the tapped item is taken out of e_menus_other and both of its
                // adapters are refreshed.
                e_menus_other.remove(position);
                menuAddAdapter.notifyItemRemoved(position);
                menuAddAdapter.notifyItemRangeChanged(position, e_menus_other.size());
                menuOtherAdapter.notifyDataSetChanged();
            }
        }));

        rvFeature.addOnItemTouchListener(new ItemClick(getContext(), (view, position) -> {
            // featureModels is the list handed to the current AdapterFeature, so tapped positions
            // index the same items that are shown.
            startActivity(DetailDestinationActivity.intentFor(getActivity(), featureModels.get(position)));
        }));

        rvNearby.addOnItemTouchListener(new ItemClick(getContext(), (view, position) -> {
            startActivity(DetailDestinationActivity.intentFor(getActivity(), nearbyAllModels.get(position)));
        }));

        nearbyAll.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), MapExploreActivity.class)));

        // The overlay and the save handling follow the sheet's state. States other than dragging,
        // expanded and collapsed change nothing.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState){
                    case BottomSheetBehavior.STATE_DRAGGING:
                        layout.setAlpha(0.3f);
                        layout.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        layout.setAlpha(0.5f);
                        layout.setVisibility(View.VISIBLE);
                        // However the sheet was opened, collapsing it again without pressing save
                        // reverts to the last snapshot.
                        SAVE = false;
                        break;
                    // Every collapse, whether by drag or by editMenu, goes through checkSave,
                    // which either keeps or reverts the edits.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        layout.setVisibility(View.INVISIBLE);
                        checkSave();
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        ivNotif.setOnClickListener(v -> cekUser());

        btnEdit.setOnClickListener(v-> editMenu());

        return mView;
    }

    private void goToMenu(DefaultMenu menu) {
        // Two ids are handled apart from the rest: one opens the gallery and one shows a plain
        // message dialog with an Ok button. Every other entry opens CategoryActivity with its id
        // and name as extras.
        if (menu.getMenuId().equals("23")) {
            startActivity(new Intent(getActivity(), GalleryActivity.class));
        } else if (menu.getMenuId().equals("19")) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Menu belum tersedia")
                    .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            Intent intent = new Intent(getActivity(), CategoryActivity.class);
            intent.putExtra("category_id", menu.getMenuId());
            intent.putExtra("category_name", menu.getMenuName());
            startActivity(intent);
        }
    }

    private void cekUser() {

        // An empty access token in preferences sends the user to log in. Otherwise the
        // notifications screen opens.
        if (TextUtils.isEmpty(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarataccess_token"))){
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getContext(), NotifActivity.class));
        }
    }

    private void loadWeather() {
        homePresenter.setWeather(lat, lng);
    }

    /**
     * Restores the four menu lists from stored JSON only when all four strings are non-empty. If
     * any one is empty, it requests the menu from the presenter instead.
     */
    private void cekMenu() {
        Gson gson = new Gson();
        String json1 = GGFWUtil.getStringFromSP(getContext(), "main menu");
        String json2 = GGFWUtil.getStringFromSP(getContext(), "menu other");
        String jsonOld1 = GGFWUtil.getStringFromSP(getContext(), "main menu old");
        String jsonOld2 = GGFWUtil.getStringFromSP(getContext(), "menu other old");
        ArrayList<DefaultMenu> e_menu;
        ArrayList<DefaultMenu> e_menu_other;
        ArrayList<DefaultMenu> e_menu_old;
        ArrayList<DefaultMenu> e_menu_other_old;

        if (TextUtils.isEmpty(json1) || TextUtils.isEmpty(json2) || TextUtils.isEmpty(jsonOld1) || TextUtils.isEmpty(jsonOld2)){
            setMenu(true);
        } else {
            e_menu = gson.fromJson(json1, new TypeToken<ArrayList<DefaultMenu>>() {}.getType());
            e_menu_other = gson.fromJson(json2, new TypeToken<ArrayList<DefaultMenu>>() {}.getType());
            e_menu_old = gson.fromJson(jsonOld1, new TypeToken<ArrayList<DefaultMenu>>() {}.getType());
            e_menu_other_old = gson.fromJson(jsonOld2, new TypeToken<ArrayList<DefaultMenu>>() {}.getType());

            // Entries are rebuilt as new DefaultMenu objects and appended to the field lists,
            // which are not cleared here.
            for (int i = 0; i < e_menu.size(); i++) {
                e_menus.add(new DefaultMenu(e_menu.get(i).getMenuId(), e_menu.get(i).getMenuType(),
                        e_menu.get(i).getMenuName(), e_menu.get(i).getMenuIconUrl()));
            }
            for (int i = 0; i < e_menu_other.size(); i++) {
                e_menus_other.add(new DefaultMenu(e_menu_other.get(i).getMenuId(), e_menu_other.get(i).getMenuType(),
                        e_menu_other.get(i).getMenuName(), e_menu_other.get(i).getMenuIconUrl()));
            }
            for (int i = 0; i < e_menu_old.size(); i++) {
                e_menus_old.add(new DefaultMenu(e_menu_old.get(i).getMenuId(), e_menu_old.get(i).getMenuType(),
                        e_menu_old.get(i).getMenuName(), e_menu_old.get(i).getMenuIconUrl()));
            }
            for (int i = 0; i < e_menu_other_old.size(); i++) {
                e_menus_other_old.add(new DefaultMenu(e_menu_other_old.get(i).getMenuId(), e_menu_other_old.get(i).getMenuType(),
                        e_menu_other_old.get(i).getMenuName(), e_menu_other_old.get(i).getMenuIconUrl()));
            }
        }

        // The placeholder is hidden on both branches, and onMenu hides it as well.
        shiMenu.stopShimmer();
        shiMenu.setVisibility(View.GONE);
    }

    private void loadMenu() {
        homePresenter.setMenu();
    }

    private void loadNearby() {
        homePresenter.setNearby(lat, lng);
    }

    private void loadFeature() {
        homePresenter.setFeature();
    }

    @Override
    public void onFeature(ArrayList<FeatureModel> models) {
        // Each call builds a fresh list and adapter, replacing earlier results. The click listener
        // reads featureModels, so it stays in step with the adapter.
        featureModels = new ArrayList<>();
        adapterFeature = new AdapterFeature(featureModels);
        rvFeature.setAdapter(adapterFeature);

        for (FeatureModel model : models) {
            featureModels.add(model);
        }

        adapterFeature.notifyDataSetChanged();
        shiFeature.stopShimmer();
        shiFeature.setVisibility(View.GONE);
    }

    @Override
    public void onNearby(ArrayList<NearbyAllModel> models) {
        Log.DEBUG("cocote : "+models.size());
        // An empty result hides the whole nearby section. The shimmer is stopped only when there
        // is data.
        if (models.size() == 0){
            rlNearby.setVisibility(View.GONE);
        } else {
            rlNearby.setVisibility(View.VISIBLE);
            nearbyAllModels = new ArrayList<>();
            adapterNearbyHome = new AdapterNearbyHome(nearbyAllModels);
            rvNearby.setAdapter(adapterNearbyHome);

            for (NearbyAllModel model : models) {
                nearbyAllModels.add(model);
            }

            adapterNearbyHome.notifyDataSetChanged();
            shiNearby.stopShimmer();
            shiNearby.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMenu(ArrayList<DefaultMenu> aMenu, ArrayList<DefaultMenu> bMenu) {
        // Results are appended after any entries the lists already hold, rather than replacing
        // them.
        for (DefaultMenu menu : aMenu) {
            e_menus.add(menu);
        }
        menuAdapter.notifyDataSetChanged();
        menuRemoveAdapter.notifyDataSetChanged();
        for (DefaultMenu menu : bMenu) {
            e_menus_other.add(menu);
        }
        menuOtherAdapter.notifyDataSetChanged();
        menuAddAdapter.notifyDataSetChanged();

        // The snapshots are new ArrayList copies holding the same DefaultMenu objects, so a later
        // clear of e_menus or e_menus_other leaves them intact for checkSave.
        e_menus_old = new ArrayList<>(e_menus);
        e_menus_other_old = new ArrayList<>(e_menus_other);

        shiMenu.stopShimmer();
        shiMenu.setVisibility(View.GONE);
        saveMe();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onErrorConnection() {

    }

    @Override
    public void onAuthFailed(String e) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onWeather(WeatherModel model) {
        // The temperature gets a degree-Celsius suffix. The date line joins the model's name with
        // today's date as formatted by Utillity. The icon URL is built by Api and loaded with
        // Picasso.
        Date date = Calendar.getInstance().getTime();
        Utillity utillity = new Utillity();
        String temp = model.getTemp() +" \u00b0C";
        txtTemp.setText(temp);
        txtDate.setText(model.getName() + ", " + utillity.changeTheDate(date));
        txtDetWea.setText(model.getMain() + ", " + model.getDesc());
        String img = Api.GET_ICON_PATH_FORECAST(model.getIcon());
        Picasso.get().load(img).into(img_weather);

    }

    private void editMenu(){
        // The first press enters edit mode: the button reads save with a green tint, and the sheet
        // swaps in the remove and add lists.
        if (EDIT) {
            btnEdit.setText(R.string.save);
            // setBackgroundTintList on a View needs API 21, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                btnEdit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_300)));
            }
            rv_menu_bottom.setVisibility(View.INVISIBLE);
            rv_menu_remove.setVisibility(View.VISIBLE);
            rv_menu_other.setVisibility(View.INVISIBLE);
            rv_menu_add.setVisibility(View.VISIBLE);
            EDIT = !EDIT;

        } else {
            // A save is accepted only when the main menu holds exactly MAX_SIZE entries. Otherwise
            // the press does nothing except call saveMe, and edit mode stays on.
            if (e_menus.size() == MAX_SIZE){
                btnEdit.setText(R.string.edit);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    btnEdit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red_300)));
                }
                rv_menu_bottom.setVisibility(View.VISIBLE);
                rv_menu_remove.setVisibility(View.INVISIBLE);
                rv_menu_other.setVisibility(View.VISIBLE);
                rv_menu_add.setVisibility(View.INVISIBLE);
                menuAdapter.notifyDataSetChanged();
                menuAddAdapter.notifyDataSetChanged();
                menuOtherAdapter.notifyDataSetChanged();
                EDIT = !EDIT;
                // SAVE is set before the sheet is collapsed because the collapse callback runs
                // checkSave. checkSave keeps the edits only when SAVE is true and otherwise
                // restores the snapshots.
                SAVE = true;
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        // saveMe runs on every press, whether or not the save was accepted.
        saveMe();
    }

    private void checkSave() {
        // Cancel path: reset the button and the edit flag, empty both lists, refill them from the
        // snapshots through setMenu(false), then show the normal views again.
        if (!SAVE) {
            btnEdit.setText(R.string.edit);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                btnEdit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red_300)));
            }
            EDIT = true;
            e_menus.clear();
            e_menus_other.clear();
            setMenu(false);
            rv_menu_bottom.setVisibility(View.VISIBLE);
            rv_menu_remove.setVisibility(View.INVISIBLE);
            rv_menu_other.setVisibility(View.VISIBLE);
            rv_menu_add.setVisibility(View.INVISIBLE);
        } else {
            // Save path: the current lists become the new snapshots.
            e_menus_old = new ArrayList<>(e_menus);
            e_menus_other_old = new ArrayList<>(e_menus_other);
        }
        cekLagi();
    }

    private void cekLagi() {
        // If the main menu ends up empty, for example because the snapshots were still empty at
        // cancel, the menu is requested again from the presenter.
        if (e_menus.size() == 0)
            setMenu(true);
    }

    /**
     * With load true, fresh menus are requested from the presenter, which answers in onMenu. With
     * load false, the snapshots are appended to the current lists, so callers clear those lists
     * first, as checkSave does.
     */
    private void setMenu(boolean load) {
        if (load) {
            loadMenu();
        } else {
            e_menus.addAll(e_menus_old);
            e_menus_other.addAll(e_menus_other_old);
            menuAdapter.notifyDataSetChanged();
            menuRemoveAdapter.notifyDataSetChanged();
            menuOtherAdapter.notifyDataSetChanged();
            menuAddAdapter.notifyDataSetChanged();
        }
        // With load true, saveMe passes the lists as they stand when the request is made. onMenu
        // calls saveMe again after filling them.
        saveMe();
    }

    private void saveMe(){
        // All four lists, current and snapshot, are handed to the presenter together.
        homePresenter.setSave(e_menus, e_menus_other, e_menus_old, e_menus_other_old);
    }
}
