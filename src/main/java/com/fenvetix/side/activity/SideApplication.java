/*
 * Application subclass that sets up maps, local storage directories, the image loader, the
 * shopping-cart database and the cloud analytics SDK at startup. After that it holds shared cart,
 * location and price state for the app. Most cart methods create the ShoppingCartDB when cartDb is
 * null and then pass the call straight to it. getInstance returns the instance stored in onCreate.
 * getMergedCartInfo merges duplicate goods in the shared CartInfoJson in place.
 */
package com.fenvetix.side.activity;

import android.app.Activity;
import android.content.Context;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVOSServices;
import com.baidu.mapapi.SDKInitializer;
import com.fenvetix.library.DebugConfig;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.activity.home.bean.CartInfoJson;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.home.bean.TotalPriceBean;
import com.fenvetix.side.activity.home.db.OrderMarkDB;
import com.fenvetix.side.activity.home.db.ShoppingCartDB;
import com.fenvetix.side.activity.home.utils.SideLocalStorageUtil;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SideApplication extends ApplicationEx {
    private static SideApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SDKInitializer.initialize(this);
        // initImageLoader reads storageUtil for its cache directory, so the storage util must be
        // created and its directories initialized first.
        this.storageUtil = new SideLocalStorageUtil();
        this.storageUtil.initDirs(this);
        initImageLoader(getApplicationContext());

        // shoppingDbName is an instance field set at construction, so it already holds
        // "shopping.db" here.
        cartDb = new ShoppingCartDB(this, shoppingDbName);
        cartInfo = CartInfoJson.getInstance();
        AVOSCloud.useAVCloudCN();

        String appId = "YOUR_RELEASE_APP_ID";
        String appKey = "YOUR_RELEASE_APP_KEY";

        // Debug builds switch to the separate debug credentials before initialization; the choice
        // is fixed for the life of the process.
        if (DebugConfig.DEBUG) {
            appId = "YOUR_DEBUG_APP_ID";
            appKey = "YOUR_DEBUG_APP_KEY";
        }

        // getInstance() returns this here, because instance was assigned at the start of onCreate.
        AVOSCloud.initialize(getInstance(), appId, appKey);
        //调试环境
        if (DebugConfig.DEBUG) {
        }
        AVOSCloud.setModuleServers(AVOSServices.STATISTICS_SERVICE, "http://analytics.example:7080");
        //设置自定义的session周期
        AVAnalytics.setSessionContinueMillis(60 * 1000);
        // The session window set just above is 60 * 1000 ms, which is one minute.
        AVAnalytics.start(getInstance());
        //开启错误上报
        AVAnalytics.enableCrashReport(getInstance(), true);

        if (fontsRequested && useFonts) {
            //initialize typefaces
            FontsManager.initTypeface(this, "fonts/Lantinghei.ttc");
        }

        // isInitialized reports false until setInitialized(true) is called.
        initialized = false;
    }

    public static boolean isLoggingEnabled = false;
    public static boolean isNetworkEnabled = false;
    public static boolean isAnalyticsEnabled = false;
    //a flag to indicate whether request custom fonts
    public boolean fontsRequested = false;
    //a flag to indicate whether true custom fonts are used
    public static boolean useFonts = false;
    public static int sessionTimeoutMillis = 30000;
    /**
     * the shopping cart
     */
    public ShoppingCartDB cartDb;

    /**
     * to determine whether the app has been initialized
     */
    private boolean initialized;

    public void addToCart(GoodsBean goods) {
        // Creates the helper again if cartDb is null, for example after the public field was set
        // to null; the other cart methods repeat this check.
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        cartDb.add(goods);
    }

    public void removeFromCart(GoodsBean goods) {
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        cartDb.replaceItem(goods);
    }

    public List<GoodsBean> getCartGoods() {
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        return cartDb.getGoods();
    }

    public void clearCart() {
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        cartDb.clear();
    }

    public void clearOrderMarks() {
        if (orderMarkDb == null) {
            orderMarkDb = new OrderMarkDB(this);
        }
        orderMarkDb.clear();
    }

    public int getCartItemCount(GoodsBean b) {
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        return cartDb.getCountById(b);
    }

    public int getItemPosition(GoodsBean b) {
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        return cartDb.getCountByIdAndPsam(b);
    }

    /**
     * Returns the count that getCountByIdAndSelectPsam reports for the goods and newId; this
     * method doesn't modify anything itself.
     */
    public int updateGoodsSkuId(GoodsBean b, String newId) {
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        return cartDb.getCountByIdAndSelectPsam(b, newId);
    }

    public int getItemQuantity(GoodsBean b) {
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        return cartDb.getCountByIdSkuAndPsam(b);
    }

    public GoodsBean findGoods(GoodsBean b) {
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        return cartDb.findLatestById(b);
    }

    public void updateGoods(GoodsBean b) {
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        cartDb.removeById(b);
    }

    public void saveGoods(GoodsBean b) {
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        cartDb.decrement(b);
    }

    /**
     * Returns the most recently added entry of the launcher's activity stack, cast to Activity.
     */
    public Activity getLastActivity() {
        BusinessLauncher launcher = BusinessLauncher.getInstance();
        Object o = launcher.getActivityStack().getLast();
        return (Activity) o;
    }

    public boolean isActivityStackEmpty() {
        // True when the stack's size is zero.
        return BusinessLauncher.getInstance().getActivityStack().size() > 0 ? false : true;
    }

    /**
     * Adds getGoodsTotalPrice for every cart row. A null or empty list gives 0.0, and rows priced
     * 12.5 and 7.5 give 20.0.
     */
    public double getCartTotalPrice() {
        if (cartDb == null) {
            cartDb = new ShoppingCartDB(this, shoppingDbName);
        }
        double totallPrice = 0;
        List<GoodsBean> cartGoods = cartDb.getGoods();
        if (cartGoods != null && cartGoods.size() > 0) {
            for (GoodsBean cart : cartGoods) {
                totallPrice = totallPrice + cart.getGoodsTotalPrice();
            }
        }
        return totallPrice;
    }

    public MyLocation location;
    public CartInfoJson cartInfo;
    public TotalPriceBean totalPrice;

    /**
     * The longitude and latitude fields are updated only for a non-null location, so passing null
     * clears location but keeps the previous coordinates.
     */
    public void setLocation(MyLocation location) {
        this.location = location;
        if (this.location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    /**
     * merges goods of the same id, sku and psam into one entry, summing their counts
     */
    public CartInfoJson getMergedCartInfo() {
        // info is the same object as cartInfo, so the merge rewrites the shared cart and returns
        // it rather than a copy.
        CartInfoJson info = this.cartInfo;
        ArrayList<GoodsBean> merged = new ArrayList<GoodsBean>();
        // Each item is compared with every entry already merged, and the first occurrence keeps
        // its position. For example, A(2), B(1), A(3) becomes A(5), B(1).
        for (int index = 0; index < this.cartInfo.goodsList.size(); index++) {
            GoodsBean goods = this.cartInfo.goodsList.get(index);
            GoodsBean existing = null;
            for (GoodsBean candidate : merged) {
                if (candidate.equals_Id_skuId_Psam(goods)) {
                    existing = candidate;
                    break;
                }
            }
            if (existing != null) {
                // Adds to chooseCount on the first GoodsBean object itself, which is the element
                // that stays in the list.
                existing.chooseCount += goods.chooseCount;
            } else {
                merged.add(goods);
            }
        }
        // The list is cleared only after the loop, because the loop reads from this same list
        // while it runs.
        info.goodsList.clear();
        info.goodsList.addAll(merged);
        return info;
    }

    public TotalPriceBean getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(TotalPriceBean totalPrice) {
        this.totalPrice = totalPrice;
    }

    public CartInfoJson getCartInfo() {
        return cartInfo;
    }

    /**
     * Returns the instance stored by onCreate. Before that, it constructs a SideApplication that
     * has not gone through onCreate.
     */
    public static SideApplication getInstance() {
        if (null == instance) {
            instance = new SideApplication();
        }
        return instance;
    }

    private SideLocalStorageUtil storageUtil;

    public void initImageLoader(Context context) {
        File cacheDir = new File(storageUtil.getTempDir());

        // Thread priority is NORM_PRIORITY - 2, so 5 - 2 = 3. LIFO loads the most recently
        // requested image first, the memory cache holds 2 MB, and file names in the temp-directory
        // disk cache are MD5 hashes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .build();

        ImageLoader.getInstance().init(config);
    }

    public final String shoppingDbName = "shopping.db";

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public Map<String, String> stringCache = new HashMap<String, String>();

    public OrderMarkDB orderMarkDb;
}
