/*
 * Shows the detail page for one EcdResource. launch() puts the title and resource into the intent,
 * and onCreate reads them back under the same keys. onCreate then passes both to a new
 * InfoDetailFragment and adds that fragment to the container layout.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.info.InfoDetailFragment;

public class SearchEarlyDetailsActivity extends BaseActivity {
    private String TAG = SearchEarlyDetailsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        EcdResource ecdResource = (EcdResource) getIntent().getSerializableExtra("EcdResource");
        String name = getIntent().getStringExtra("title");
        InfoDetailFragment fragment = new InfoDetailFragment();
        fragment.setInitialResource(ecdResource);
        fragment.setTitle(name);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(fragment);
        transaction.commit();
        // Runs the add right away, so the fragment is attached before onCreate returns rather than
        // on a later pass of the main loop.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null context is ignored and nothing starts. The resource travels as a Serializable extra.
     */
    public static void launch(Context context, String title, EcdResource ecdResource) {
        if (context != null) {
            Intent intent = new Intent(context, SearchEarlyDetailsActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("EcdResource", ecdResource);
            context.startActivity(intent);
        }
    }
}
