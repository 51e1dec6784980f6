/*
 * Lets the user create a new address or edit an existing one, depending on the "bootMode" extra
 * read in onResume; edit mode fills the form from an AddressJSON extra. The district field opens a
 * picker whose choice fills the shared province, city and district models and the districtAddress
 * string. The tv_adr_add branch validates the form and geocodes the address through the Baidu
 * lookup; only a single POI hit stores the coordinates and posts the address. Delete posts the
 * stored id after a confirm dialog, and both requests finish the activity on success.
 */
package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogClickListener;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.common.AddressUtil;
import com.fenvetix.ui.common.BaiduLocationRetrieveUtils;
import com.fenvetix.ui.common.addressbean.CityModel;
import com.fenvetix.ui.common.addressbean.DistrictModel;
import com.fenvetix.ui.common.addressbean.ProvinceModel;
import com.fenvetix.ui.component.ClearEditText;
import com.fenvetix.ui.dialog.ProgressDialog;

import java.util.List;

public class AddAddressActivity extends AppBaseActivity {
    Context context;
    @InjectView(R.id.top_header_title)
    TextView ivHeadTitle;
    @InjectView(R.id.iv_title_return)
    ImageView ivTitleReturn;
    @InjectView(R.id.et_contact)
    ClearEditText etContact;
    @InjectView(R.id.et_phone_number)
    ClearEditText etPhoneNumber;
    @InjectView(R.id.et_district)
    EditText etDistrict;
    @InjectView(R.id.et_detail_address)
    ClearEditText etDetailAddress;
    @InjectView(R.id.save)
    TextView save;

    @InjectView(R.id.delete)
    Button delete;

    /**
     * Created in onCreate and again lazily in showDistrictPicker; the focus listener dismisses it
     * without a null check.
     */
    AddressUtil addressUtil;
    /**
     * The three models are created once in onCreate and mutated in place by fillFromIntent and the
     * picker. saveAddress reads their names and ids.
     */
    ProvinceModel province;
    CityModel city;
    DistrictModel district;

    String contactName;
    String phoneNumber;
    String districtAddress;//省市区
    String detailAddress;//详细地址
    String positionX;//经度
    String positionY;//纬度

    /**
     * Static, so it is shared by every instance and outlives the activity. onResume sets it on
     * each resume, and saveAddress reads it to decide whether to send an id.
     */
    static boolean isNewAddress = true;
    ApplicationEx app;

    /**
     * Stays null in new mode. The delete confirm and the edit-mode save both dereference it.
     */
    AddressJSON addressModel;


    ProgressDialog progressDialog;
    private BaiduLocationRetrieveUtils locationUtils;

    /**
     * Runs on both gaining and losing focus. Gaining focus opens the same picker as a click on the
     * field, and losing focus closes it.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            etDistrict.setInputType(InputType.TYPE_NULL);//让键盘不出现
            if (hasFocus) {
                showDistrictPicker();
            } else {
                addressUtil.dismiss();
            }

        }
    };

    /**
     * The helper and empty models must exist before onResume attaches the focus listener and
     * before fillFromIntent writes into the models.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_address);
        hideNavigationBar();
        context = this;
        app = ApplicationEx.getInstance();
        addressUtil = new AddressUtil(this);
        province = new ProvinceModel();
        city = new CityModel();
        district = new DistrictModel();
        FontsManager.applyToActivity(this);
    }

    @OnClick({R.id.iv_title_return, R.id.delete, R.id.et_district, R.id.save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            // Checks run in order and only the first failure shows a toast. For example, empty
            // contact and phone fields show only err_msg_contact. districtAddress comes from the
            // picker or the intent, never from typed text.
            case R.id.tv_adr_add:
                detailAddress = etDetailAddress.getText().toString();
                contactName = etContact.getText().toString();
                phoneNumber = etPhoneNumber.getText().toString();

                if (TextUtils.isEmpty(contactName))
                    Toast.makeText(context, context.getResources().getString(R.string.err_msg_contact), Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(phoneNumber))
                    Toast.makeText(context, context.getResources().getString(R.string.err_msg_phone_number), Toast.LENGTH_SHORT).show();
                else if (!isValidPhone(phoneNumber))
                    Toast.makeText(context, context.getResources().getString(R.string.err_msg_invalid_phone_number), Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(districtAddress))
                    Toast.makeText(context, context.getResources().getString(R.string.err_msg_district), Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(detailAddress))
                    Toast.makeText(context, context.getResources().getString(R.string.err_msg_detail_address), Toast.LENGTH_SHORT).show();
                else
                    searchLocation(districtAddress, districtAddress + detailAddress);

                break;
            case R.id.et_district:
                showDistrictPicker();
                break;
            case R.id.delete:
                // Confirm deletes the record whose id came from the intent extra; cancel does
                // nothing.
                DialogUtil.showThreeButtonDialog(context, context.getResources().getString(R.string.instruction), context.getResources().getString(R.string.err_msg_delete_address),
                        context.getResources().getString(R.string.err_msg_delete_confirm), new DialogUtil$DialogClickListener() {
                            @Override
                            public void onConfirm() {
                                deleteAddress(addressModel.getId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached on every resume rather than once, after the views are bound.
        etDistrict.setOnFocusChangeListener(focusListener);
        Intent intent = this.getIntent();
        //启动模式：如果是new ,则代表是新建地址，否则为修改地址
        String bootMode = intent.getStringExtra("bootMode");
        // Only the exact value "new" selects create mode. A missing or different extra means edit
        // mode, which then requires the addressModel extra.
        if (bootMode != null && bootMode.equals("new")) {
            isNewAddress = true;
            delete.setVisibility(View.INVISIBLE);
        } else {
            isNewAddress = false;

            // Filling only while addressModel is null keeps a later resume from overwriting the
            // user's edits with intent data.
            if (addressModel == null)
                fillFromIntent(intent);

            ivHeadTitle.setText(getResources().getText(R.string.edit_address_title));
        }

    }

    /**
     * Requires non-null extras holding an AddressJSON under "addressModel". The cursor goes to the
     * end of the name.
     */
    public void fillFromIntent(Intent intent) {

        addressModel = (AddressJSON) intent.getExtras().get("addressModel");
        etContact.setText(addressModel.getName());
        if (!TextUtils.isEmpty(addressModel.getName()))
            etContact.setSelection(addressModel.getName().length());
        etPhoneNumber.setText(addressModel.getPhone());
        // The field always shows all three names, while districtAddress below may leave the city
        // out.
        etDistrict.setText(addressModel.getProvinceName() + addressModel.getCityName() + addressModel.getAreaName());
        etDetailAddress.setText(addressModel.getAddress());
        province.setName(addressModel.getProvinceName());
        province.setId(addressModel.getProvinceId());
        city.setName(addressModel.getCityName());
        city.setId(addressModel.getCityId());
        district.setName(addressModel.getAreaName());
        district.setId(addressModel.getAreaId());
        // Same rule as the picker. With province "P", city "县" and district "D", districtAddress
        // is "PD"; with any other city "C" it is "PCD".
        if (city.getName().equals("市辖区") || city.getName().equals("县"))
            districtAddress = province.getName() + district.getName();//省市区，使用百度SDK能搜索到地址
        else
            districtAddress = province.getName() + city.getName() + district.getName();

    }

    /**
     * The listener is set after show() and replaced on every call, so only the latest callback
     * fills the models.
     */
    final void showDistrictPicker() {
        if (addressUtil == null)
            addressUtil = new AddressUtil(context);
        addressUtil.show();
        addressUtil.setClickListener(new AddressUtil.AddressDialogClickListener() {
            @Override
            public void onAddressSelected(String proviceName, String proviceCode, String cityName, String cityCode, String districtName, String districtCode) {
                province.setName(proviceName);
                province.setId(proviceCode);
                city.setName(cityName);
                city.setId(cityCode);
                district.setName(districtName);
                district.setId(districtCode);
                if (Config.isDebug()) {
                    Log.i("AddAddressActivity", "provice: " + proviceName + " proviceCode: " + proviceCode);
                    Log.i("AddAddressActivity", "city: " + cityName + " cityCode: " + cityCode);
                    Log.i("AddAddressActivity", "district: " + districtName + " districtCode: " + districtCode);
                }
                if (city.getName().equals("市辖区") || city.getName().equals("县"))
                    districtAddress = province.getName() + district.getName();//省市区，使用百度SDK能搜索到地址
                else
                    districtAddress = province.getName() + city.getName() + district.getName();//省市区，使用百度SDK能搜索到地址
                if (Config.isDebug())
                    Log.i("AddAddressActivity", "districtAddress: " + districtAddress);
                // Unlike fillFromIntent, the field here shows districtAddress itself, so the city
                // may be absent from it.
                etDistrict.setText(districtAddress);
            }
        });
    }


    /**
     * Progress is shown and cannot be cancelled while the request runs. On success the activity
     * finishes; on failure a toast follows the base handling and the form stays open.
     */
    public void saveAddress() {

        BusinessRequest request = new BusinessRequest(context) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                AddAddressActivity.this.finish();
            }

            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);
                Log.i("AddAddressActivity", "---onFailure---");
                Log.i("AddAddressActivity", "getLocalizedMessage: " + exception.getLocalizedMessage());
                Toast.makeText(context, context.getResources().getText(R.string.err_msg_save_address), Toast.LENGTH_SHORT).show();

            }
        };
        request.setShowProgress(true);
        request.setProgressMessage(context.getResources().getString(R.string.please_wait));
        request.setCancelable(false);
        request.setUrl(Config.getServerUrl() + "address/addoreditAddress");
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        final HttpRequestParams params = request.getRequestParams();
        // The id is sent only in edit mode, taken from the intent's addressModel.
        if (!isNewAddress)
            params.put("id", addressModel.getId());
        params.put("name", contactName);
        params.put("phone", phoneNumber);
        // The logged-in user's mobile names the owner of the address.
        params.put("currentUser", app.getSessionUser().getMobile());
        params.put("provinceId", province.getId());
        params.put("provinceName", province.getName());
        params.put("cityId", city.getId());
        params.put("cityName", city.getName());
        params.put("areaId", district.getId());
        params.put("areaName", district.getName());
        params.put("address", detailAddress);
        // The same combined string that searchLocation used as its keyword.
        params.put("addr", districtAddress + detailAddress);
        params.put("isdefault", "1");
        // Device coordinates come from the application object, while position_x/y are the geocoded
        // address coordinates set by searchLocation.
        params.put("currentPosition_x", String.valueOf(SideApplication.getInstance().longitude));
        params.put("currentPosition_y", String.valueOf(SideApplication.getInstance().latitude));
        params.put("position_x", positionX);
        params.put("position_y", positionY);
        if (Config.isDebug()) {
            Log.i("AddAddressActivity", "currentPosition_x: " + String.valueOf(SideApplication.getInstance().longitude));
            Log.i("AddAddressActivity", "currentPosition_y: " + String.valueOf(SideApplication.getInstance().latitude));
            Log.i("AddAddressActivity", "position_x: " + positionX);
            Log.i("AddAddressActivity", "position_y: " + positionY);
        }
        request.execute();
    }

    /**
     * An empty argument returns silently, with no dialog and no toast. Every callback dismisses
     * the progress dialog if it is showing.
     */
    private void searchLocation(String city, String keyword) {

        if (Config.isDebug())
            Log.i("AddAddressActivity", "---city: " + city + " keyword: " + keyword);
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(keyword))
            return;
        progressDialog = com.fenvetix.ui.dialog.DialogUtil.createProgressDialog(getSupportFragmentManager(), "搜索中...");
        progressDialog.showDialog();
        locationUtils = BaiduLocationRetrieveUtils.getInstance();
        locationUtils.retrieveLocation(city, keyword, new BaiduLocationRetrieveUtils.LocationRetrieveCallBack() {
            @Override
            public void onPoiFound(PoiInfo poiInfo) {
                if (progressDialog != null && progressDialog.getShowsDialog())
                    progressDialog.dismiss();
                // x holds longitude and y latitude, both kept as String.valueOf decimal text for
                // the request.
                double jingDu = poiInfo.location.longitude;
                double weiDu = poiInfo.location.latitude;

                positionX = String.valueOf(jingDu);
                positionY = String.valueOf(weiDu);
                saveAddress();

            }

            @Override
            public void onPoiListFound(List<PoiInfo> list) {
                if (progressDialog != null && progressDialog.getShowsDialog())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailed() {
                if (progressDialog != null && progressDialog.getShowsDialog())
                    progressDialog.dismiss();
                Toast.makeText(context, context.getResources().getString(R.string.err_msg_get_location_failed), Toast.LENGTH_LONG).show();

            }
        });


    }

    /**
     * The success handler finishes the activity; the failure handler adds nothing to the base
     * handling. No progress message is set here.
     */
    public void deleteAddress(int id) {

        BusinessRequest request = new BusinessRequest(context) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                AddAddressActivity.this.finish();
            }

            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);

            }
        };
        request.setShowProgress(true);
        request.setCancelable(false);
        request.setUrl(Config.getServerUrl() + "address/removeaddress");
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        final HttpRequestParams params = request.getRequestParams();
        params.put("id", id);
        request.execute();
    }

    /**
     * Callers check for emptiness first; matches() needs the whole string to fit one alternative.
     * The first alternative is 13/15/17/18 plus 9 digits, so "13812345678" passes. "010-12345678"
     * matches the second: 0, 1, one digit, optional hyphen, 8 digits. "0755-1234567" matches the
     * third: 0, 7, two digits, 7 digits. The last two alternatives allow an extension of 1–4
     * digits after a hyphen.
     */
    public boolean isValidPhone(String mobiles) {
        String telRegex = "((^(13|15|18|17)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))";
        return mobiles.matches(telRegex);
    }
}
