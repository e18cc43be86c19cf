/*
 * Hosts a two-step picker: a BrandFragment added under the tag "brand", then further pager
 * fragments pushed over it through onPagerFragment. The title switches between choose_brand and
 * choose_car to match. The picked Model leaves through returnResult, either as result code 4112
 * with a "data" extra or by starting the class named in go_class. The "type" extra (default 1) is
 * handed to the brand fragment.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.PagerFragmentCallback;
import com.tordelor.bigtoy.model.Model;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;
import com.tordelor.bigtoy.fragment.topic.BrandFragment;
import com.tordelor.bigtoy.fragment.topic.BrandFragment_;

import java.util.ArrayList;

/**
 * 选择品牌和车型
 */
public class ChooseBigtoysActivity extends BaseFragmentActivity implements PagerFragmentCallback{

    private BrandFragment brandFragment = null;
    private TextView titleText;
    ArrayList<String> toys;
    private int type;
    private String goClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bigtoy);
        // Used only by returnResult, which forwards it as "extra_data" when a go_class target is
        // started.
        toys = getIntent().getStringArrayListExtra("toys");
        type = getIntent().getIntExtra("type", 1);
        goClass = getIntent().getStringExtra("go_class");
        if(savedInstanceState!=null){
        	type = savedInstanceState.getInt("type", 1);
        	goClass = getIntent().getStringExtra("go_class");
        }
        initViews();
    }

    private void initViews() {
        findViewById(R.id.title_icon_left).setOnClickListener(new ChooseBigtoysBackListener(this));
        titleText = (TextView) findViewById(R.id.title_text);
        setTitleRes(R.string.choose_brand);

        // After recreation the fragment manager already holds the "brand" fragment, so it is
        // reused rather than added a second time.
        brandFragment = (BrandFragment) getSupportFragmentManager().findFragmentByTag("brand");
        if (brandFragment == null) {
            brandFragment = BrandFragment_.builder().arg("type", type).createFragment();
            getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, brandFragment, "brand").commit();
        }
    }

    public void setTitleRes(int resId) {
        if (titleText != null) {
            titleText.setText(resId);
        }
    }

    /**
     * 把选中的车型返回给调用方，或跳转到 go_class 指定的页面
     */
    public void returnResult(Model requestModel) {
    	// A class name that cannot be loaded falls back to returning the result. A successful
    	// start also continues to the lines below, so both paths end with result 4112 carrying the
    	// model, then finish.
    	if(!TextUtils.isEmpty(goClass)){
    		try {
   	    	 	Intent inx = new Intent(this, Class.forName(goClass));
   	    	 	inx.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
   	    	 	inx.putExtra("data", requestModel);
   				if(toys!=null){
   					inx.putExtra("extra_data", toys);
   				}
   	    	 	
   	    	 	startActivity(inx);
   			} catch (ClassNotFoundException e) {
   				Intent intent = new Intent();
   				intent.putExtra("data", requestModel);
   				setResult(4112, intent);
   				finish();
   				return;
   			}
    	}
    	
        Intent intx = new Intent();
        intx.putExtra("data", requestModel);
        setResult(4112, intx);
        finish();
    }

    /**
     * The fragment is added, not replaced, so the brand fragment stays underneath. The step goes
     * on the back stack, so Back pops back to the brand list.
     */
    @Override
    public void onPagerFragment(AbsBasePagerFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Set custom animation for transaction.
        transaction.setCustomAnimations(R.anim.in_from_right_300, R.anim.out_from_left_300, R.anim.in_from_left_300, R.anim.out_from_right_300);
        transaction.add(android.R.id.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        setTitleRes(R.string.choose_car);
    }

    @Override
    public void onBackPressed() {
        // The brand fragment stays added under any pushed step, so the title is reset before super
        // pops the back stack.
        if (brandFragment != null && brandFragment.isVisible()) {
            setTitleRes(R.string.choose_brand);
        }
        super.onBackPressed();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putStringArrayList("toys", toys);
    	outState.putInt("type", type);
    	outState.putString("go_class", goClass);
    }
    


}
