/*
 * Opens customer service in an activity supplied by the module layer. run records the intent and
 * activity, paints a white window background, then attaches a CServiceActivityControl to the
 * activity. That control later reads the intent and activity and fills cServiceLayout, so these
 * package-private fields are state shared between the two classes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ModuleLayer.ExecutorByUI;
import com.garvotor.outsdk.cservice.CServiceMainLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CustomerServiceModule implements ExecutorByUI {
    
    Intent intent;
    CServiceMainLayout cServiceLayout;
    Activity activity;

    public CustomerServiceModule() {
    }

    @Override
    public final void run(ActivityControlInterface activityControl, int viewId, Intent intent) {
        this.intent = intent;
        this.activity = (Activity)activityControl;
        // -1 as an ARGB colour is opaque white (0xFFFFFFFF).
        this.activity.getWindow().setBackgroundDrawable(new ColorDrawable(-1));
        try {
            Class<?> cls = this.activity.getClass();
            Object obj = this.activity;
            Object[] objArr = new Object[1];
            objArr[0] = new CServiceActivityControl(this, activityControl);
            // setActivityControl is looked up by reflection on the activity's concrete class, and
            // getDeclaredMethod finds only methods declared on that class, not inherited ones. Any
            // reflection exception is printed and run returns normally.
            Method m = cls.getDeclaredMethod("setActivityControl", new Class[]{ActivityControlInterface.class});
            m.invoke(obj, objArr);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
