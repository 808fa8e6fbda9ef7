/*
 * Robolectric tests that call NewsRowAdapter.getView directly on a ListView built inside a fresh
 * Activity, checking how each row shows an item's name, phone and image. bind must run first in
 * each test, since it sets the shared list and adapter fields that later calls read. One test
 * checks that markup is stripped from texts, that a recycled row keeps its old texts for blank
 * values, and what a position past the end gives. The other serves an image from a local HTTP
 * server and pumps the main looper until the progress bars hide.
 */
package com.lanritia.christmascf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsRowAdapterTest {

	private ListView list;
	private NewsRowAdapter adapter;

	private void bind(Item... rows) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Copies the rows into an ArrayList, because List.of alone gives an unmodifiable list.
		List<Item> items = new ArrayList<Item>(List.of(rows));
		list = new ListView(activity);
		adapter = new NewsRowAdapter(activity, R.layout.rownajave, items);
		list.setAdapter(adapter);
	}

	private static Item item(String name, String phone, String img) {
		Item item = new Item();
		item.setNazivKluba(name);
		item.setTelefon(phone);
		item.setImg(img);
		return item;
	}

	/**
	 * The id must name a TextView in the row layout, or the cast fails.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowShowsNameAndPhoneAsHtmlAndKeepsThemWhenBlank() {
		bind(item("<b>Zvijezda</b>", "<i>01 234</i>", null), item(" ", null, null));
		View row = adapter.getView(0, null, list);
		assertEquals("Zvijezda", text(row, R.id.nazivKluba));
		assertEquals("01 234", text(row, R.id.telefon));

		// The blank name and null phone leave the recycled row's texts as they were.
		row = adapter.getView(1, row, list);
		assertEquals("Zvijezda", text(row, R.id.nazivKluba));
		assertEquals("01 234", text(row, R.id.telefon));

		// A position past the list gives a row that is not bound.
		assertEquals("", text(adapter.getView(2, null, list), R.id.nazivKluba));
	}

	@Test
	public void rowLoadsItsImageWithTheBarShownThenHidden() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"));
		// Port 0 lets the system pick a free port, which is read back below through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/row.png", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// Three rows: one served image, one path with no context, so the server answers 404,
			// and one with no URL at all.
			bind(item(null, null, base + "/row.png"), item(null, null, base + "/missing.png"),
					item(null, null, null));
			View loaded = adapter.getView(0, null, list);
			View loadedBar = loaded.findViewById(R.id.pbarN);
			View failedBar = adapter.getView(1, null, list).findViewById(R.id.pbarN);
			ImageView image = loaded.findViewById(R.id.imgdescN);
			// Before any load finishes, the row shows the placeholder resource.
			assertEquals(R.drawable.placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
			assertEquals(View.VISIBLE, loadedBar.getVisibility());
			assertEquals(View.VISIBLE, failedBar.getVisibility());

			// The loader's results reach the views through the paused main looper.
			for (int i = 0; i < 500
					&& (loadedBar.getVisibility() == View.VISIBLE || failedBar.getVisibility() == View.VISIBLE); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(View.INVISIBLE, loadedBar.getVisibility());
			assertEquals(View.INVISIBLE, failedBar.getVisibility());
			// A bitmap from the server, not a resource.
			assertEquals(-1, shadowOf(image.getDrawable()).getCreatedFromResId());
		} finally {
			server.stop(0);
		}
		// With a null URL the row falls back to ic_launcher. This check runs after the server
		// stops, so it needs no network.
		ImageView none = adapter.getView(2, null, list).findViewById(R.id.imgdescN);
		assertEquals(R.drawable.ic_launcher, shadowOf(none.getDrawable()).getCreatedFromResId());
	}
}
