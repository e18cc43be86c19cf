/*
 * Builds a chat fragment: build and buildFragment both return a new ChatFragment_ whose arguments
 * are the bundle collected by the inherited FragmentBuilder.
 */
package com.tordelor.bigtoy.fragment.social;

import org.androidannotations.api.builder.FragmentBuilder;

public class ChatFragmentBuilder extends FragmentBuilder<ChatFragmentBuilder, ChatFragment>
{
  public ChatFragment buildFragment()
  {
    ChatFragment_ fragment = new ChatFragment_();
    fragment.setArguments(this.args);
    return fragment;
  }

  @Override
  public ChatFragment build()
  {
    return buildFragment();
  }
}
