/*
 * Shows store records in a RecyclerView, with one row per record, built from the record, its
 * contract DTO and that DTO's extension DTO. Tapping the row, the sign label, the renew label or
 * the inspection button calls setResultData. That method hands the store id and an action code (1
 * row, 2 sign, 3 renew, 4 inspection) back to the calling screen as a RESULT_OK intent and
 * finishes the activity. The phone area dials through the activity, and the distance area starts
 * navigation through MapNaviUtils. updateData appends pages to one list, and getData looks a
 * record up by store id in that list.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnetro.plugins.original.R;
import com.jalnetro.plugins.original.bean.StoreIdTypeBean;
import com.jalnetro.plugins.original.utils.MapNaviUtils;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerListItemData;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerRecord;
import com.jalnetro.ywt.activity.storeManager.presenter.StoreManagerListActivityPresenter;
import com.jalnetro.ywt.base.BaseActivity;
import com.jalnetro.ywt.base.utils.GlideUtils;
import com.jalnetro.ywt.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店列表适配器
 */

public class StoreManagerListAdapter extends RecyclerView.Adapter<StoreManagerListAdapter.ViewHolder> {
    /**
     * Taken from the presenter; it is used for inflating rows, loading images, dialing and
     * returning results.
     */
    private BaseActivity activity;
    private StoreManagerListActivityPresenter mPresenter;
    public List<StoreManagerRecord> storeManagerRecordList;


    public StoreManagerListAdapter(StoreManagerListActivityPresenter mPresenter) {
        this.mPresenter = mPresenter;
        activity = mPresenter.getBaseActivity();
        storeManagerRecordList = new ArrayList<>();
    }

    /**
     * Appends instead of replacing, so a first page of 10 records followed by a second page of 10
     * gives 20 rows; records are not checked for duplicates, and the whole list is redrawn.
     */
    public void updateData(List<StoreManagerRecord> list) {
        storeManagerRecordList.addAll(list);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies layout parameters.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_store_manager, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // If the record, its contract DTO or its extension DTO is null, binding stops here and
        // none of the row's views are updated.
        StoreManagerRecord storeManagerRecord = storeManagerRecordList.get(position);
        if (storeManagerRecord == null) return;
        final StoreManagerListItemData storeManagerListItemData = storeManagerRecord.getStoreContractDTO();
        if (storeManagerListItemData == null) {
            return;
        }
        StoreManagerListItemData.StoreContractExtDTOBean item = storeManagerListItemData.storeContractExtDTO;
        if (item == null) {
            return;
        }


        // With no head image the URL stays empty; otherwise "_370w" is appended, so "x.jpg"
        // becomes "x.jpg_370w".
        String imgUrl = "";
        if (!TextUtils.isEmpty(item.getHeadImageUrl())) {
            imgUrl = item.getHeadImageUrl() + "_370w";
        }
        // Only a sign source of 0 shows the online marker; both branches set visibility because
        // holders are reused for other records.
        if (storeManagerListItemData.getSignSource() == 0) {//线上
            holder.storeOnlineSignImg.setVisibility(View.VISIBLE);
        } else {
            holder.storeOnlineSignImg.setVisibility(View.GONE);
        }
        // Tapping anywhere on the row returns action code 1 for this store.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultData(storeManagerListItemData.getId(), 1);

            }
        });
        GlideUtils.loadImage(activity, holder.storeImg, imgUrl);
        holder.storeNameTv.setText(storageName(storeManagerListItemData));
        holder.storeBossNameTv.setText(bossName(storeManagerListItemData));
        String phone = storeManagerListItemData.storePhone;
        // A null or empty phone hides the call area; otherwise the number is shown and a tap dials
        // the phone captured for this binding.
        if (TextUtils.isEmpty(phone)) {
            holder.callPhonelayout.setVisibility(View.GONE);
        } else {
            holder.storePhoneNameTv.setText(storePhone(storeManagerListItemData));
            holder.callPhonelayout.setVisibility(View.VISIBLE);

            holder.callPhonelayout.setOnClickListener(v -> activity.callPhone(phone));
        }

        holder.storeTypeTv.setText(storeType(storeManagerListItemData));
        holder.storeBrandTv.setText(storeBrand(storeManagerRecord));
        final String addressStr = storeAddress(storeManagerListItemData);
        holder.storeAddressTv.setText(addressStr);

        // Only a positive distance shows the navigation area, as the value followed by "Km"; zero
        // or a negative value hides it.
        if (storeManagerRecord.getDistance() > 0) {//显示
            holder.navagitionLL.setVisibility(View.VISIBLE);
            holder.distanceTv.setText(storeManagerRecord.getDistance() + "Km");
        } else {//隐藏
            holder.navagitionLL.setVisibility(View.GONE);
        }
        holder.navagitionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation receives the joined address text plus the contract DTO's lat and lng
                // under the keys address, lat and lng.
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("address", addressStr);
                paramsMap.put("lat", storeManagerListItemData.lat);
                paramsMap.put("lng", storeManagerListItemData.lng);
                MapNaviUtils.startNavi(activity, paramsMap);
            }
        });

        // A null or empty status and "NONE" both show the unsigned label, and a tap returns code
        // 2; "SIGNING" and "DONE" show their own label and colour and cannot be tapped; any other
        // value leaves the label as the holder last had it.
        String storeConstractStatus = storeManagerRecord.getStoreConstractStatus();
        if (TextUtils.isEmpty(storeConstractStatus)) {
            //未签约
            holder.storeSignTv.setText("未签约");
            holder.storeSignTv.setBackgroundResource(R.drawable.shape_round_b3b3b3_radius_8);
            holder.storeSignTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去签约
                    setResultData(storeManagerListItemData.getId(), 2);
                }
            });
        } else if ("NONE".equals(storeConstractStatus)) {
            //NONE 未签约
            holder.storeSignTv.setText("未签约");
            holder.storeSignTv.setBackgroundResource(R.drawable.shape_round_b3b3b3_radius_8);
            holder.storeSignTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去签约
                    setResultData(storeManagerListItemData.getId(), 2);
                }
            });

        } else if ("SIGNING".equals(storeConstractStatus)) {
            //签约中
            holder.storeSignTv.setText("签约中");
            holder.storeSignTv.setBackgroundResource(R.drawable.shape_round_fabc27_radius_8);
            // The listener is removed because a reused holder may still carry the code 2 listener
            // from an unsigned row.
            holder.storeSignTv.setOnClickListener(null);
            //填充颜色fabc27
        } else if ("DONE".equals(storeConstractStatus)) {
            //已签约
            holder.storeSignTv.setText("已签约");
            holder.storeSignTv.setBackgroundResource(R.drawable.shape_round_75d20e_radius_8);
            holder.storeSignTv.setOnClickListener(null);
            //填充颜色75d20e
        }

        //续签显示
        if (storeManagerRecord.isRenewalFlag()) {
            // When the renewal flag is set, the renew label is shown and a tap returns code 3;
            // otherwise the label is hidden.
            holder.storeRenewSignTv.setVisibility(View.VISIBLE);
            holder.storeRenewSignTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResultData(storeManagerListItemData.getId(), 3);
                }
            });
        } else {
            holder.storeRenewSignTv.setVisibility(View.GONE);
        }
        //待巡店显示
        if ("NONE".equals(storeManagerRecord.getInspectionStatus())) {

            // An inspection status of "NONE" shows the inspect button and "DONE" shows the
            // inspected button with a different background; both return code 4 on tap, and any
            // other status hides the button.
            holder.waitPatrolLL.setVisibility(View.VISIBLE);
            holder.waitPatrolTv.setText("巡店");
            holder.waitPatrolLL.setBackgroundResource(R.drawable.shape_round_008def_radius_2);
            holder.waitPatrolLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ///去巡店
                    setResultData(storeManagerListItemData.getId(), 4);

                }
            });
        } else if ("DONE".equals(storeManagerRecord.getInspectionStatus())) {
            holder.waitPatrolLL.setVisibility(View.VISIBLE);
            holder.waitPatrolTv.setText("已巡店");
            holder.waitPatrolLL.setBackgroundResource(R.drawable.shape_round_99008def_radius_2);
            holder.waitPatrolLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ///去巡店
                    setResultData(storeManagerListItemData.getId(), 4);

                }
            });
        } else {
            holder.waitPatrolLL.setVisibility(View.GONE);
        }


    }


    /**
     * Like the helpers below it, this returns one field unchanged for onBindViewHolder.
     */
    private String bossName(StoreManagerListItemData storeManagerListItemData) {
        return storeManagerListItemData.ownerName;
    }


    private String storageName(StoreManagerListItemData storeManagerListItemData) {
        return storeManagerListItemData.storeName;
    }


    private String storePhone(StoreManagerListItemData storeManagerListItemData) {
        return storeManagerListItemData.storePhone;
    }


    private String storeType(StoreManagerListItemData storeManagerListItemData) {
        return storeManagerListItemData.storeTypeName;
    }


    private String storeBrand(StoreManagerRecord storeManagerRecord) {
        return storeManagerRecord.getBrandNames();
    }


    /**
     * Joins province, city, area and street address with no separator, so parts "P", "C", "A" and
     * "X" give "PCAX"; a null part appears as the text null.
     */
    private String storeAddress(StoreManagerListItemData storeManagerListItemData) {
        String address = storeManagerListItemData.provinceName +
                storeManagerListItemData.cityName +
                storeManagerListItemData.areaName +
                storeManagerListItemData.address;
        return address;
    }


    /**
     * 根据门店id查找对应的记录
     */
    public StoreManagerRecord getData(String currentClickStorePositionId) {
        //遍历item子项，按门店id匹配，匹配上停止遍历
        StoreManagerRecord storeManagerRecord = null;
        // Linear scan that stops at the first record whose contract DTO id equals the argument;
        // the argument must be non-null, and every record scanned must have a contract DTO.
        for (StoreManagerRecord store : storeManagerRecordList) {
            if (currentClickStorePositionId.equals(store.getStoreContractDTO().id)) {
                storeManagerRecord = store;
                break;
            }
        }
        // Returns null when nothing matched; both outcomes are only logged.
        if (storeManagerRecord == null) {
            LogUtils.d("没有匹配成功");
        } else {
            LogUtils.d("打印匹配的marker" + storeManagerRecord.getBrandNames());
        }
        return storeManagerRecord;

    }


    /**
     * The bean is stored under its class's simple name, so the receiving screen must read the
     * extra with that same key.
     */
    private void setResultData(String storeId, int type) {
        Intent intent = new Intent();
        StoreIdTypeBean storeIdTypeBean = new StoreIdTypeBean();
        storeIdTypeBean.setStoreId(storeId);
        storeIdTypeBean.setType(type);
        intent.putExtra(StoreIdTypeBean.class.getSimpleName(), storeIdTypeBean);
        // Setting the result and then finishing closes this list and delivers the id and action
        // code to whoever started it.
        activity.getBaseActivity().setResult(Activity.RESULT_OK, intent);
        activity.getBaseActivity().finish();
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list has been set to null.
        return storeManagerRecordList == null ? 0 : storeManagerRecordList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so an id does not stay with its record if records are added or
        // reordered.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parentView)
        LinearLayout parentView;
        @BindView(R.id.storeImg)
        ImageView storeImg;//头像图片

        @BindView(R.id.storeOnlineSignImg)
        ImageView storeOnlineSignImg;//线上标记

        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        @BindView(R.id.storeNameTv)
        TextView storeNameTv;//店铺名称

        @BindView(R.id.storeSignTv)
        TextView storeSignTv;//签约状态

        @BindView(R.id.storeRenewSignTv)
        TextView storeRenewSignTv;//续签


        @BindView(R.id.storeBossNameTv)
        TextView storeBossNameTv;//老板姓名name

        @BindView(R.id.callPhonelayout)
        LinearLayout callPhonelayout;

        @BindView(R.id.storePhoneNameTv)
        TextView storePhoneNameTv;//老板手机号

        @BindView(R.id.waitPatrolTv)
        TextView waitPatrolTv;//去巡店

        @BindView(R.id.waitPatrolLL)
        LinearLayout waitPatrolLL;//去巡店 背景色

        @BindView(R.id.storeTypeTv)
        TextView storeTypeTv;//店铺类型

        @BindView(R.id.storeBrandTv)
        TextView storeBrandTv;//店铺品牌

        @BindView(R.id.storeAddressTv)
        TextView storeAddressTv;//店铺地址

        @BindView(R.id.navagitionLL)
        LinearLayout navagitionLL;//导航

        @BindView(R.id.distanceTv)
        TextView distanceTv;//距离

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from this row's view, failing if a required id is
            // missing.
            ButterKnife.bind(this, view);
        }

    }

}
