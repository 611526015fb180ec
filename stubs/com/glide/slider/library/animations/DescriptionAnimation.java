/*
 * Part of the small working replacement for the Glide image slider: the description animation is
 * kept as given and not drawn.
 */
package com.glide.slider.library.animations;

public class DescriptionAnimation {
}
