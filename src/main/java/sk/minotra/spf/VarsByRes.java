package sk.minotra.spf;

class VarsByRes {
	VarsByRes(int screenWidth) {}
}
