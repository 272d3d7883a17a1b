/*
 * A fragment that only inflates the game_module_fragment_empty layout into its container, without
 * attaching it, and holds no state or logic.
 */
package com.ld.game.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ld.gamemodel.R;

public class GameModuleEmptyFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.game_module_fragment_empty, container, false);
  }
}
