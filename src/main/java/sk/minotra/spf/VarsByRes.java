package sk.minotra.spf;

/**
 * Created once with the screen width and kept in MyApplication.vars. Nothing reads it, so it holds
 * nothing.
 */
class VarsByRes {

	VarsByRes(int screenWidth) {
	}
}
