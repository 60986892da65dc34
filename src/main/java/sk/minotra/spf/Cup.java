package sk.minotra.spf;

import simple.video.Graphics;

class Cup {
	int[][] iCupTeams = new int[16][7];
	int iCurrentPhaseOfChampionship;
	int iGroupSize;
	void createCup(int myNation) {}
	void resetCup() {}
	void evaluate() {}
	void scoreTeams(int n) {}
	void incrementPhase() {}
	int getCurrentCupPhase() { return iCurrentPhaseOfChampionship; }
	void prepareHeader() {}
	String getHeader() { return ""; }
	int getTableHeight() { return 0; }
	void paintCupInfo(Graphics g, int x, int y, int h, boolean b) {}
	int getPlayerIdx() { return 0; }
	int getOponentTeamIdx() { return 1; }
	int getOponentTeamNation() { return 1; }
	String getPlayerGroup(int nation) { return ""; }
	boolean isPlayerInCup() { return true; }
	void setPoints(int row, int col, int val) {}
}
