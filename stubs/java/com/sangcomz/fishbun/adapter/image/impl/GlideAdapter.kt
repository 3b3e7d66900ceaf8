// Stands in for FishBun's Glide image adapter (served by no registry here); the picker stand-in
// shows no album, so it holds nothing.
package com.sangcomz.fishbun.adapter.image.impl

class GlideAdapter
