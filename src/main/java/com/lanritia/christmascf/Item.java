/*
 * Holds four string fields with plain getters and setters and no validation; every field starts
 * null, and NewsRowAdapter treats a null or blank value as absent when binding a row.
 */
package com.lanritia.christmascf;

public class Item {
	private String id;
	private String nazivKluba;
	private String img;
    private String telefon;
	
    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getNazivKluba() {
		return nazivKluba;
	}

	public void setNazivKluba(String nazivKluba) {
		this.nazivKluba= nazivKluba;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }
}
