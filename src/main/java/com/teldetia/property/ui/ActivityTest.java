/*
 * Handles a click on the tv view by running a permission aspect and then a single-click aspect
 * around a toast. onClick calls handleRequestPermission, which builds a join point and a
 * HandleRequestPermissionClosure and passes both to PermissionAspectJ. If that aspect proceeds,
 * handleRequestPermissionBody wraps showGrantedToast in a ShowGrantedToastClosure for
 * SingleClickAspectJ. The static join-point description is built once when the class loads. Each
 * annotation is read by reflection on first use and then kept in a static field.
 */
package com.teldetia.property.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldetia.property.R;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.PermissionAspectJ;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActivityTest extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static description of handleRequestPermission's execution, filled by initJoinPoints when the
     * class loads; makeJP needs it set before any click reaches handleRequestPermission.
     */
    private static JoinPoint.StaticPart handleRequestPermissionJoinPoint = null;

    private static Annotation permissionAnnotation;
    private static Annotation singleClickAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ActivityTest.java", ActivityTest.class);
        handleRequestPermissionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleRequestPermission", "com.teldetia.property.ui.ActivityTest", "android.view.View", "v", "", "void"), 33);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        findViewById(R.id.tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv) {
            handleRequestPermission(v);
        }
    }

    @Permission({Manifest.permission_group.CALENDAR, Manifest.permission_group.CAMERA, Manifest.permission_group.LOCATION})
    @SingleClick
    private void handleRequestPermission(View v) {
        try {
            // The join point carries this as both the executing and target object and v as its
            // only argument.
            JoinPoint joinPoint = Factory.makeJP(handleRequestPermissionJoinPoint, this, this, v);
            PermissionAspectJ aspect = PermissionAspectJ.aspectOf();
            // The order matters: both closures read the activity, view and join point back out of
            // indexes 0, 1 and 2.
            Object[] state = new Object[]{this, v, joinPoint};

            ProceedingJoinPoint proceedingJoinPoint = (new HandleRequestPermissionClosure(state)).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            // The first call reads the Permission annotation from handleRequestPermission by
            // reflection; later calls reuse the cached value.
            if (permissionAnnotation == null) {
                annotation = ActivityTest.class.getDeclaredMethod("handleRequestPermission", View.class).getAnnotation(Permission.class);
                permissionAnnotation = annotation;
            }

            // Proceeding runs the closure, which calls handleRequestPermissionBody; if the aspect
            // does not proceed, nothing further happens for this click.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            // Any throwable, including NoSuchMethodException from the reflective lookup, leaves
            // unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    final static void showGrantedToast(ActivityTest activity, View v, JoinPoint joinPoint) {
        Toast.makeText(activity, "权限申请通过！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached only through HandleRequestPermissionClosure, so it runs only after the permission
     * aspect has proceeded; it wraps showGrantedToast so the single-click aspect decides whether
     * the toast appears.
     */
    static final void handleRequestPermissionBody(ActivityTest activity, View v, JoinPoint joinPoint) {
        try {
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = new Object[]{activity, v, joinPoint};

            ProceedingJoinPoint proceedingJoinPoint = (new ShowGrantedToastClosure(state)).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (singleClickAnnotation == null) {
                // SingleClick is read from handleRequestPermission, not from this method, because
                // that is where the annotation is declared.
                annotation = ActivityTest.class.getDeclaredMethod("handleRequestPermission", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }

            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
