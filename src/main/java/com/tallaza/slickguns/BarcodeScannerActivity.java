package com.tallaza.slickguns;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;

import com.tallaza.slickguns.app.Application;
import com.tallaza.slickguns.firebase.FirebaseHelper;

import javax.inject.Inject;

/**
 * An activity that wraps up the ScannerFragment, this activity will be responsible for
 * getting the camera permission from the user.
 */
public class BarcodeScannerActivity extends AppCompatActivity
{
    private static final String barcodeScannerFragmentTag = "barcodeScannerFragment";
    private static final String permissionFragmentTag = "permissionFragment";

    private BarcodeScannerFragment mBarcodeScannerFragment;
    private PermissionRequestFragment mPermissionRequestFragment;

    /**
     * Starts at INITIAL on every new instance. After it reaches RUNNING, later executeNextState
     * calls do nothing, because the switch has no RUNNING case.
     */
    private State mCurrentState = State.INITIAL;

    @Inject
    FirebaseHelper mFirebase;

    public enum State
    {
        INITIAL,
        PERMISSION_CHECK,
        INIT_BARCODE_SCANNER,
        RUNNING
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((Application) getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_barcode_scanner);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // prevent reference to reference of released activity
        mBarcodeScannerFragment = null;
        mPermissionRequestFragment = null;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every start. Once the state is RUNNING, this call has no effect, so returning to
        // the activity does not rebuild the scanner.
        executeNextState();
    }

    public State getCurrentState()
    {
        return mCurrentState;
    }

    public void executeNextState()
    {
        switch (mCurrentState)
        {
            case INITIAL:
                // INITIAL only moves on to the permission check. The recursion goes at most three
                // levels deep before it stops.
                mCurrentState = State.PERMISSION_CHECK;
                executeNextState();
                break;

            case PERMISSION_CHECK:
                // If permission is still missing, the state stays PERMISSION_CHECK, so the next
                // executeNextState call checks the permission again.
                if (permissionCheckStateFinished())
                {
                    mCurrentState = State.INIT_BARCODE_SCANNER;
                    executeNextState();
                }
                else
                {
                    executePermissionCheckState();
                }
                break;

            case INIT_BARCODE_SCANNER:
                executeInitBarcodeScannerState();
                // RUNNING is set right after the transaction is committed. It does not wait for
                // the fragment to be attached.
                mCurrentState = State.RUNNING;
                break;
        }
    }

    protected boolean permissionCheckStateFinished()
    {
        // Defaults to true, so devices below M, where camera access has no runtime check, always
        // count as finished. The result is logged on every call.
        boolean permissionCheckFinished = true;

        // check if user has accepted to grant access to use the phone camera
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {

            mFirebase.grantingAccessToCamera(false);
            permissionCheckFinished = false;
        }
        else
        {
            mFirebase.grantingAccessToCamera(true);
        }

        return permissionCheckFinished;
    }

    protected void executePermissionCheckState()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // no need to request camera permission again if the permission fragment already exists
            if (getFragmentManager().findFragmentByTag(permissionFragmentTag) == null)
            {
                mPermissionRequestFragment = PermissionRequestFragment.newInstance();
                getFragmentManager().beginTransaction().replace(R.id.rootFrame, mPermissionRequestFragment,
                        permissionFragmentTag).commit();
            }
        }
        else
        {
            // Below M the next state re-runs the check, which returns true there and moves on to
            // the scanner.
            executeNextState();
        }
    }

    protected void executeInitBarcodeScannerState()
    {
        // no need to init barcode scanner again if the barcode scanner fragment already exists
        if (getFragmentManager().findFragmentByTag(barcodeScannerFragmentTag) == null)
        {
            mBarcodeScannerFragment = BarcodeScannerFragment.newInstance();
            getFragmentManager().beginTransaction().replace(R.id.rootFrame, mBarcodeScannerFragment,
                    barcodeScannerFragmentTag).commit();
        }
    }

    /**
     * This is a callback that will enable us to go back to the parent activity when returning from
     * a new activity from the scanner.
     */
    @Override
    public void onBackPressed()
    {
        if (BarcodeScannerFragment.SHOULD_GO_TO_HOME_SCANNER)
        {
            // The flag is static and shared with BarcodeScannerFragment. It is reset here so that
            // the next back press behaves normally.
            NavUtils.navigateUpFromSameTask(this);
            BarcodeScannerFragment.SHOULD_GO_TO_HOME_SCANNER = false;
        }
        else
        {
            super.onBackPressed();
        }
    }
}
