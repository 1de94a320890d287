// Stand-in for the AndEngine (GLES1) engine: what modifiers and their listeners see of an entity.
package org.anddev.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setVisible(boolean pVisible);

	void setScale(float pScale);

	void setRotation(float pRotation);

	void setColor(float pRed, float pGreen, float pBlue);
}
