package sk.minotra.prf2019;

import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * The start command (not part of the test run):
 * mvn -q test -Dtest=Play -Dplay.script=FILE -Dplay.size=480x800
 * plays the script's lines (wait MS, tap X Y, down X Y, drag X Y, up X Y, key back, pause,
 * resume, shot NAME; # starts a comment). With no script it runs until the main menu shows and
 * takes the shot "menu".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "sk.minotra.spf")
public class Play
{
	@Test
	public void play() throws Exception
	{
		String[] size = System.getProperty("play.size", "480x800").split("x");
		Host host = new Host(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		String script = System.getProperty("play.script", "");
		if (script.isEmpty())
		{
			host.waitForMenu();
			shot(host, "menu");
			return;
		}
		for (String line : Files.readAllLines(Paths.get(script)))
		{
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
			{
				continue;
			}
			switch (w[0])
			{
				case "wait": host.waitMs(Integer.parseInt(w[1])); break;
				case "tap": host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "down": host.down(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "drag": host.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "up": host.up(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "key":
					if (!w[1].equals("back"))
					{
						fail("unknown key: " + line);
					}
					host.back();
					break;
				case "pause": host.pause(); break;
				case "resume": host.resume(); break;
				case "shot": shot(host, w[1]); break;
				default: fail("unknown script line: " + line);
			}
		}
	}

	private static void shot(Host host, String name) throws Exception
	{
		host.shot(name);
		Object screen = host.screen();
		System.out.println("shot " + name + ": target/play/" + name + ".png, screen "
				+ (screen == null ? "none" : screen.getClass().getSimpleName()));
	}
}
