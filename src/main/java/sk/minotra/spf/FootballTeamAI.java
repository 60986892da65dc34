package sk.minotra.spf;

class FootballTeamAI {
	static void prepareGKs() {}
	static void updateGKs(int teamSide) {}
	static boolean isResetNeeded() { return false; }
	static void reset() {}
	static void closestPlayerToBall() {}
	static void recalculateWeights(FootbalPlayer p, boolean b, boolean bIgnoreBall) {}
	static FootbalPlayer getEnemyPlayerOnQuad(int quad, FootbalTeam team) { return null; }
}
