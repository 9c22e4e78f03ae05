package cn.quamemex.boxsettings;

import android.os.Bundle;

import app.core.BaseActivity;
import app.core.PrivacyPolicyFragment;

/**
 * Shows the privacy policy (extra "showPrivacy" true) or the terms in the language of extra
 * "langId", opened from the link in the consent text.
 */
public class CompatActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_fragment_app_layout);
        // After recreation the fragment manager restores the page, so adding it again would stack
        // a second copy.
        if (savedInstanceState != null) {
            return;
        }
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        // With no extras, the page shows the privacy policy in language index 0.
        fragment.showPrivacy = getIntent().getBooleanExtra("showPrivacy", true);
        fragment.languageIndex = getIntent().getIntExtra("langId", 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, "privacyPolicy")
                .commit();
    }

    /** The page's back arrow closes it as the back key does. */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and finds the page either as added in onCreate or as restored under
        // the same tag.
        PrivacyPolicyFragment page = (PrivacyPolicyFragment) getSupportFragmentManager().findFragmentByTag("privacyPolicy");
        page.binding.imageView.setOnClickListener(v -> finish());
    }

    /** The page's own back handling works only inside the home tab stacks; here back closes the page. */
    @Override
    public void onBackPressed() {
        finish();
    }
}
